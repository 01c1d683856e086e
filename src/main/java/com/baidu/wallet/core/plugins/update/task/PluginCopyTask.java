/*
 * State task that moves a downloaded plugin APK from the public Downloads folder into the app's
 * private plugin directory, then moves the state machine on to loading. The old plugin is removed
 * from PluginLoader first. If the copy fails, the plugin callback is told the download failed and
 * no event is sent.
 */
package com.baidu.wallet.core.plugins.update.task;

import android.content.Context;
import android.os.Environment;

import com.baidu.wallet.core.plugins.pluginmanager.PluginLoader;
import com.baidu.wallet.core.plugins.update.PluginManager;
import com.baidu.wallet.core.statemachine.StateMachine;
import com.baidu.wallet.core.statemachine.StateTask;
import com.baidu.wallet.core.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class PluginCopyTask implements StateTask {

    public final String tag = PluginCopyTask.class.getSimpleName();
    private String pluginDir = "";
    private String pluginName;
    protected StateMachine callback;
    private Context context;

    public PluginCopyTask(Context context, String pluginName, StateMachine callback) {
        this.context = context;
        this.pluginDir = this.context.getFilesDir() + "/plugins/";
        this.pluginName = pluginName;
        this.callback = callback;
    }

    /**
     * The source and target both use the "<name>.apk" naming that PluginDownloadTask also checks.
     * The target directory is created if missing, and the source is deleted only after the copy
     * returns without an exception.
     */
    private boolean copyPluginApk(String pluginName) {
        // This runs before the copy, so the plugin is dropped from the loader even if the copy
        // then fails.
        PluginLoader.removePlugin(context, pluginName);
        String pluginPath = pluginDir + pluginName + ".apk";
        String sourcePath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DOWNLOADS
                + File.separator + pluginName + ".apk";
        File dir = new File(pluginDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            FileUtils.copyFile(new File(sourcePath),
                    new File(pluginPath));
            new File(sourcePath).delete();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void execute() {
        if (copyPluginApk(pluginName)) {
            // EVENT_LOAD lets the state machine go on to loading the APK that was just copied.
            callback.sendEvent(PluginEvent.EVENT_LOAD.getCode());
        } else {
            PluginManager.getInstance().getPluginCallback().onDownloadFailed(pluginName,
                    PluginManager.getInstance().isForceUpdate(pluginName));
        }
    }
}
