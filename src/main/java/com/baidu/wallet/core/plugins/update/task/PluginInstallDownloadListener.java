/*
 * Watches the install download and always treats the plugin as a forced update ("2"). On success
 * it clears the stored id, reports progress once more and signals that the download is complete.
 * On failure it clears the id, removes the download and offers a retry dialog whose confirm starts
 * the download again.
 */
package com.baidu.wallet.core.plugins.update.task;

import android.app.DownloadManager;

import com.baidu.wallet.core.download.DownloadHelper;
import com.baidu.wallet.core.download.DownloadItem;
import com.baidu.wallet.core.download.DownloadListener;
import com.baidu.wallet.core.plugins.update.PluginInfo;
import com.baidu.wallet.core.plugins.update.PluginManager;

class PluginInstallDownloadListener implements DownloadListener {

    final PluginInstallTask installTask;

    PluginInstallDownloadListener(PluginInstallTask installTask) {
        this.installTask = installTask;
    }

    @Override
    public void onDownloadChanged(DownloadItem downloadStatus) {
        PluginInfo pf = (PluginInfo) PluginManager.getInstance().getPluginMap().get(installTask.pluginName);
        long downloadId = -1;
        if (null != pf) {
            downloadId = pf.pluginDownloadId;
        }

        if (downloadStatus.getDownloadState() == DownloadManager.STATUS_SUCCESSFUL) {
            DownloadHelper.getInstance(installTask.context).unregisterObserver(installTask.context, downloadId, this);
            PluginManager.getInstance().updatePluginRecord(installTask.pluginName, -1, installTask.context, "2");
            // The completed item is reported as progress before the event, so the progress display
            // receives the final state.
            PluginManager.getInstance().getPluginCallback().onDownloadProgress(installTask.pluginName, downloadStatus, true);
            installTask.callback.sendEvent(PluginEvent.EVENT_DOWNLOADCOMPLETE.getCode());
        } else if (downloadStatus.getDownloadState() == DownloadManager.STATUS_FAILED) {
            PluginManager.getInstance().updatePluginRecord(installTask.pluginName, -1, installTask.context, "2");
            // This uses the id read before updatePluginRecord set the record's id to -1.
            DownloadHelper.getInstance(installTask.context).removeDownload(downloadId);
            DownloadHelper.getInstance(installTask.context).unregisterObserver(installTask.context, downloadId, this);
            PluginManager.getInstance().getPluginCallback().showRetryDialog(installTask.confirmListener, installTask.cancelListener, true);
        } else {
            PluginManager.getInstance().getPluginCallback().onDownloadProgress(installTask.pluginName, downloadStatus, true);
        }
    }
}
