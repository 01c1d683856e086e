/*
 * State task for installing a plugin that the user must confirm. If a record exists, it shows the
 * install dialog directly. Otherwise it shows a progress dialog and fetches the config first, and
 * PluginInstallCallback shows the dialog afterwards. Confirming calls startDownload, which starts
 * the download, watches it with PluginInstallDownloadListener and records the id with update mode
 * "2".
 */
package com.baidu.wallet.core.plugins.update.task;

import android.content.Context;
import android.view.View;

import com.baidu.wallet.core.download.DownloadHelper;
import com.baidu.wallet.core.download.DownloadListener;
import com.baidu.wallet.core.plugins.update.PluginInfo;
import com.baidu.wallet.core.plugins.update.PluginManager;
import com.baidu.wallet.core.statemachine.StateMachine;
import com.baidu.wallet.core.statemachine.StateTask;
import com.baidu.wallet.core.utils.DialogUtils;

public class PluginInstallTask implements StateTask {

    private static final String TAG = PluginInstallTask.class.getSimpleName();
    Context context;
    String pluginName;
    StateMachine callback;

    /**
     * These listener objects are shared: the retry dialog reuses confirmListener and
     * cancelListener, so a retry calls startDownload again.
     */
    private DownloadListener downloadListener = new PluginInstallDownloadListener(this);

    View.OnClickListener confirmListener = new PluginInstallClickListener(this);

    View.OnClickListener cancelListener = new PluginInstallCancelListener(this);

    public PluginInstallTask(Context context, String pluginName, StateMachine callback) {
        this.context = context;
        this.pluginName = pluginName;
        this.callback = callback;
    }

    /**
     * Reports a failure when DownloadHelper returns -1. It reports the plugin info as unavailable
     * when there is no record, for example after a config check that did not include this plugin.
     */
    final void startDownload() {
        PluginInfo operatorPf = (PluginInfo) PluginManager.getInstance().getPluginMap()
                .get(pluginName);
        if (null != operatorPf) {
            long downloadId = DownloadHelper.getInstance(context).startDownload(pluginName, operatorPf.url,
                    false, false, false);
            if (downloadId != -1) {
                DownloadHelper.getInstance(context).registerObserver(context, downloadId,
                        downloadListener);
                PluginManager.getInstance().getPluginCallback().onDownloadStarted(pluginName, true);
                // Recording mode "2" makes isForceUpdate return true for this plugin from now on.
                PluginManager.getInstance().updatePluginRecord(this.pluginName,
                        downloadId, context, "2");
            } else {
                PluginManager.getInstance().getPluginCallback().onDownloadFailed(pluginName, true);
            }
        } else {
            PluginManager.getInstance().getPluginCallback().onPluginInfoUnavailable(pluginName, true, false);
        }
    }

    private void prepareInstall() {
        PluginInfo op = (PluginInfo) PluginManager.getInstance().getPluginMap()
                .get(pluginName);
        if (null == op) {
            DialogUtils.showDialog(PluginManager.getInstance().getPluginCallback(), 0, "");
            PluginManager.getInstance().checkForUpdates(context,
                    new PluginInstallCallback(this));
        } else {
            PluginManager.getInstance().getPluginCallback().prepareDialog();
            PluginManager.getInstance().getPluginCallback().showInstallDialog(confirmListener, cancelListener, true);
        }
    }

    @Override
    public void execute() {
        prepareInstall();
    }
}
