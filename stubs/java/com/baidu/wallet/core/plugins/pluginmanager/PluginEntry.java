// Replacement for the missing Baidu wallet SDK part: the loader's entry for an installed plugin file.
package com.baidu.wallet.core.plugins.pluginmanager;

public class PluginEntry {

    final String name;
    final String path;
    boolean needUpdate;

    PluginEntry(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
