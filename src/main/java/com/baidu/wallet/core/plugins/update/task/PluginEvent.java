/*
 * Events sent to the plugin state machine. Tasks pass getCode(), so the numbers, not the
 * constants, identify each event and must stay unique.
 */
package com.baidu.wallet.core.plugins.update.task;

public enum PluginEvent {

    EVENT_INIT(0),
    EVENT_SLIENTDOWNLOAD(1),
    EVENT_FORCEDOWNLOAD(2),
    EVENT_DOWNLOADCOMPLETE(3),
    EVENT_LOAD(4);

    private int code;

    private PluginEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
