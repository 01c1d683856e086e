/*
 * States of the plugin state machine with numeric codes, ordered from the original state through
 * download to load.
 */
package com.baidu.wallet.core.plugins.update.task;

public enum PluginState {

    ORIGINAL(0),
    INIT(1),
    DOWNLOADING(2),
    DOWNLOADCOMPLETE(3),
    LOAD(4);
    private int code;

    private PluginState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
