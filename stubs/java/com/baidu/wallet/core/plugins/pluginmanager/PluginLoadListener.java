// Replacement for the missing Baidu wallet SDK part: hears that a plugin was loaded.
package com.baidu.wallet.core.plugins.pluginmanager;

public interface PluginLoadListener {

    void onPluginLoaded(String pluginName, boolean forceUpdate, boolean launch);
}
