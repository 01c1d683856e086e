/*
 * State task for a plugin's download step. A non-forced plugin is launched at once from what is
 * already installed. A forced plugin first has a paused download restarted when a network is
 * available. It then signals completion if the Downloads APK has the expected version, keeps
 * watching an active download, or loads the existing private copy. PluginDownloadListener reports
 * the later outcome through the shared state machine.
 */
package com.baidu.wallet.core.plugins.update.task;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;

import com.baidu.wallet.core.download.DownloadHelper;
import com.baidu.wallet.core.download.DownloadItem;
import com.baidu.wallet.core.download.DownloadListener;
import com.baidu.wallet.core.plugins.pluginmanager.PluginLoader;
import com.baidu.wallet.core.plugins.update.PluginInfo;
import com.baidu.wallet.core.plugins.update.PluginManager;
import com.baidu.wallet.core.statemachine.StateMachine;
import com.baidu.wallet.core.statemachine.StateTask;
import com.baidu.wallet.core.utils.NetworkUtils;

import java.io.File;

public class PluginDownloadTask implements StateTask {

    public static final String TAG = PluginDownloadTask.class.getSimpleName();
    Context context;
    String pluginName;
    StateMachine callback;


    private String pluginDir = "";
    /**
     * The listener is created with the instance, so this task registers and unregisters the same
     * object.
     */
    private DownloadListener downloadListener = new PluginDownloadListener(this);


    public PluginDownloadTask(Context context, String pluginName, StateMachine callback) {
        this.callback = callback;
        this.pluginName = pluginName;
        this.context = context;
        pluginDir = this.context.getFilesDir() + "/plugins/";
    }

    /**
     * Returns 0 when the Downloads APK exists and its version matches the recorded version,
     * ignoring case. It returns 2 when the stored download id is positive, after registering the
     * observer, and 1 otherwise. For example, record version "1.2" with APK version "1.2" gives 0,
     * and no APK with stored id 57 gives 2.
     */
    private int downloadPlugin(String pluginName, DownloadListener listener) {

        String sourcePath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DOWNLOADS
                + File.separator + pluginName + ".apk";
        File downloadedApk = new File(sourcePath);
        PluginInfo pf = (PluginInfo) PluginManager.getInstance().getPluginMap()
                .get(pluginName);
        String pluginVersion = "0";
        long downloadId = -1;
        if (null != pf) {
            pluginVersion = pf.version;
            downloadId = pf.pluginDownloadId;
        }
        int downloadState;
        // An APK that can't be parsed reads as version "0", which matches the placeholder version
        // "0" that updatePluginRecord gives a new record.
        if (downloadedApk.exists()
                && PluginManager.getInstance().isSameIgnoreCase(
                PluginManager.getApkVersion(context,
                        sourcePath), pluginVersion)) {
            downloadState = 0;
        } else {
            if (downloadId > 0) {
                DownloadHelper.getInstance(context).registerObserver(context, downloadId, listener);
                downloadState = 2;
            } else {
                downloadState = 1;
            }
        }
        return downloadState;
    }

    /**
     * Acts only when the stored download is paused and a network is available. It drops the old
     * download and its observer, starts a new download from the record's URL and stores the new
     * id. Any other state leaves everything as it is.
     */
    private void handleDownloadState(String pluginName) {

        PluginInfo pf = (PluginInfo) PluginManager.getInstance().getPluginMap()
                .get(pluginName);
        long downloadId = -1;
        if (null != pf) {
            downloadId = pf.pluginDownloadId;
        }
        // With no record, the query uses id -1.
        DownloadItem downloadItem = new DownloadItem(downloadId);
        DownloadHelper.getInstance(context).queryDownload(downloadItem);
        if (downloadItem.getDownloadState() == DownloadManager.STATUS_PAUSED && NetworkUtils.isNetworkAvailable(context)) {
            // The id is reset to -1 first, so if the new download fails to start, the record shows
            // no active download.
            PluginManager.getInstance().updatePluginRecord(this.pluginName, -1,
                    context, pf.update);
            DownloadHelper.getInstance(context).removeDownload(downloadId);
            DownloadHelper.getInstance(context).unregisterObserver(context, downloadId, downloadListener);
            downloadId = DownloadHelper.getInstance(context).startDownload(this.pluginName, pf.url,
                    false, false, false);
            if (downloadId != -1) {
                DownloadHelper.getInstance(context).registerObserver(context, downloadId,
                        downloadListener);
                PluginManager.getInstance().updatePluginRecord(this.pluginName, downloadId,
                        context, pf.update);
            }
        }
    }

    private void loadDownloadedPlugin() {

        int state = downloadPlugin(pluginName, downloadListener);
        if (state == 0) {
            // The APK is already in Downloads, so completion is signalled without downloading
            // again.
            callback.sendEvent(PluginEvent.EVENT_DOWNLOADCOMPLETE.getCode());
        } else if (state == 1) {
            String pluginPath = pluginDir + pluginName + ".apk";
            File pluginFile = new File(pluginPath);
            boolean isForce = PluginManager.getInstance().isForceUpdate(pluginName);
            // Falls back to the copy already in the private plugin directory; if none exists, the
            // callback hears of a failed download.
            if (pluginFile.exists()) {
                PluginLoader.getInstance().loadPlugin(false, context, pluginName, isForce, !isForce, PluginManager.getInstance().getPluginCallback());
            } else {
                PluginManager.getInstance().getPluginCallback().onDownloadFailed(pluginName, isForce);
            }
        }
    }

    @Override
    public void execute() {
        if (!PluginManager.getInstance().isForceUpdate(pluginName)) {
            // Launches the existing installation; no download is attempted for a non-forced
            // plugin.
            PluginLoader.getInstance().launchPlugin(false, context, pluginName, false, true, PluginManager.getInstance().getPluginCallback());
        } else {
            // The paused download is restarted before downloadPlugin runs, so the observer
            // registered there uses the refreshed id.
            handleDownloadState(pluginName);
            // onDownloadStarted is reported before the state is decided, even when the APK turns
            // out to be present already.
            PluginManager.getInstance().getPluginCallback().onDownloadStarted(pluginName, true);
            loadDownloadedPlugin();
        }
    }
}
