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
        this.context = context;
    }

    private boolean copyPluginApk(String pluginName) {
        String pluginPath = "";
        PluginLoader.removePlugin(context, pluginName);
        pluginPath = pluginDir + pluginName + ".apk";
        String sourcePath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DOWNLOADS
                + File.separator + pluginName + ".apk";
        File d = new File(pluginDir);
        if (!d.exists()) {
            d.mkdirs();
        }
        try {
            FileUtils.copyFile(new File(sourcePath),
                    new File(pluginPath));
            File source = new File(sourcePath);
            source.delete();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void execute() {
        if (copyPluginApk(pluginName)) {
            callback.sendEvent(PluginEvent.EVENT_LOAD.getCode());
        } else {
            PluginManager.getInstance().getPluginCallback().onDownloadFailed(pluginName,
                    PluginManager.getInstance().isForceUpdate(pluginName));
        }
    }
}
