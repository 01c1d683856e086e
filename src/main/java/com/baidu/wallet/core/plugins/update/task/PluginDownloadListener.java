/*
 * Watches a plugin download and maps DownloadManager states to actions. On success it clears the
 * stored download id and signals that the download is complete. On failure it clears the id,
 * removes the download and reports the failure. Any other state is passed on as progress. The
 * plugin record is read again on each change, and the task's context, name and state machine are
 * shared.
 */
package com.baidu.wallet.core.plugins.update.task;

import android.app.DownloadManager;

import com.baidu.wallet.core.download.DownloadHelper;
import com.baidu.wallet.core.download.DownloadItem;
import com.baidu.wallet.core.download.DownloadListener;
import com.baidu.wallet.core.plugins.update.PluginInfo;
import com.baidu.wallet.core.plugins.update.PluginManager;

class PluginDownloadListener implements DownloadListener {

    final PluginDownloadTask task;

    PluginDownloadListener(PluginDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onDownloadChanged(DownloadItem downloadStatus) {
        PluginInfo pf = (PluginInfo) PluginManager.getInstance().getPluginMap()
                .get(task.pluginName);
        // Without a record: the item's own id, and a forced update, the only kind this task downloads.
        long downloadId = downloadStatus.getDownloadId();
        String update = "2";
        if (null != pf) {
            downloadId = pf.pluginDownloadId;
            update = pf.update;
        }
        if (downloadStatus.getDownloadState() == DownloadManager.STATUS_SUCCESSFUL) {
            DownloadHelper.getInstance(task.context).unregisterObserver(task.context, downloadId, this);
            // Passing the record's current update mode keeps a forced plugin forced while its id
            // is cleared to -1.
            PluginManager.getInstance().updatePluginRecord(task.pluginName,
                    -1, task.context, update);
            task.callback.sendEvent(PluginEvent.EVENT_DOWNLOADCOMPLETE
                    .getCode());
        } else if (downloadStatus.getDownloadState() == DownloadManager.STATUS_FAILED) {
            PluginManager.getInstance().updatePluginRecord(task.pluginName,
                    -1, task.context, update);
            // This uses the id captured above, because updatePluginRecord has just set the same
            // record's id to -1.
            DownloadHelper.getInstance(task.context).removeDownload(downloadId);
            DownloadHelper.getInstance(task.context)
                    .unregisterObserver(task.context, downloadId, this);
            PluginManager.getInstance().getPluginCallback().onDownloadFailed(task.pluginName,
                    PluginManager.getInstance().isForceUpdate(task.pluginName));
        } else {
            // Any other state, such as pending, running or paused, is reported as progress
            // together with the force flag.
            PluginManager.getInstance().getPluginCallback().onDownloadProgress(task.pluginName, downloadStatus, PluginManager.getInstance().isForceUpdate(task.pluginName));
        }

    }
}
