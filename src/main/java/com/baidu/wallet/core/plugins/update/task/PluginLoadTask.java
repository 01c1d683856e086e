/*
 * State task for the load step. A forced-update plugin is loaded from disk when PluginLoader has
 * no entry for it; otherwise the existing entry is reported as loaded. A non-forced plugin is only
 * reported as loaded. Wherever an entry exists, its needUpdate flag is cleared. The lookup uses
 * the task's own name, and the loadPlugin parameter is used only for the removal and the
 * callbacks.
 */
package com.baidu.wallet.core.plugins.update.task;

import android.content.Context;

import com.baidu.wallet.core.plugins.pluginmanager.PluginEntry;
import com.baidu.wallet.core.plugins.pluginmanager.PluginLoadListener;
import com.baidu.wallet.core.plugins.pluginmanager.PluginLoader;
import com.baidu.wallet.core.plugins.update.PluginManager;
import com.baidu.wallet.core.statemachine.StateTask;

public class PluginLoadTask implements StateTask {

    private final Context context;
    private final String pluginName;

    public PluginLoadTask(Context context, String pluginName) {
        this.context = context;
        this.pluginName = pluginName;
    }

    @Override
    public void execute() {
        loadPlugin(pluginName, PluginManager.getInstance().getPluginCallback());
    }

    public void loadPlugin(String pluginName, PluginLoadListener listener) {
        if (PluginManager.getInstance().isForceUpdate(this.pluginName)) {
            PluginEntry entry = (PluginEntry) PluginLoader.getInstance().getPluginMap().get(this.pluginName);
            if (null == entry) {
                PluginLoader loader = PluginLoader.getInstance();
                // The removal uses the parameter while the lookup used the field; when called from
                // execute, both hold the same name.
                PluginLoader.getInstance().getPluginMap().remove(pluginName);
                loader.loadPlugin(false, context, this.pluginName, true, false, listener);
            } else {
                // The listener is notified before the flag is cleared.
                listener.onPluginLoaded(pluginName, true, false);
                entry.setNeedUpdate(false);
            }
        } else {
            ((PluginEntry) PluginLoader.getInstance().getPluginMap().get(this.pluginName)).setNeedUpdate(false);
            listener.onPluginLoaded(pluginName, false, false);
        }
    }
}
