// Stand-in for the missing Baidu wallet SDK plugin loader: dex can't be loaded here, so it keeps an
// entry for each plugin file present in <files>/plugins/<name>.apk and reports it loaded.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Context;

import com.baidu.wallet.core.utils.LogUtil;

import java.io.File;
import java.util.HashMap;

public class PluginLoader {

    private static PluginLoader instance;

    private final HashMap pluginMap = new HashMap();

    public static synchronized PluginLoader getInstance() {
        if (instance == null) {
            instance = new PluginLoader();
        }
        return instance;
    }

    /** Plugin name to PluginEntry. */
    public HashMap getPluginMap() {
        return pluginMap;
    }

    private static File pluginFile(Context context, String pluginName) {
        return new File(context.getFilesDir() + "/plugins/" + pluginName + ".apk");
    }

    /** Drops the entry and the installed file. */
    public static void removePlugin(Context context, String pluginName) {
        getInstance().pluginMap.remove(pluginName);
        pluginFile(context, pluginName).delete();
    }

    /** inBackground is ignored: nothing here takes time. A missing file loads nothing. */
    public void loadPlugin(boolean inBackground, Context context, String pluginName, boolean forceUpdate,
            boolean launch, PluginLoadListener listener) {
        File file = pluginFile(context, pluginName);
        if (!file.isFile()) {
            LogUtil.d("no plugin file " + file);
            return;
        }
        pluginMap.put(pluginName, new PluginEntry(pluginName, file.getPath()));
        if (listener != null) {
            listener.onPluginLoaded(pluginName, forceUpdate, launch);
        }
    }

    /** Loads the plugin; there is no plugin activity to start here. */
    public void launchPlugin(boolean inBackground, Context context, String pluginName, boolean forceUpdate,
            boolean launch, PluginLoadListener listener) {
        loadPlugin(inBackground, context, pluginName, forceUpdate, launch, listener);
    }
}
