// Replacement for the missing Baidu wallet SDK part: what the plugin-update tasks ask of the caller
// (dialogs, download progress and failures) besides loading.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.app.Dialog;
import android.view.View;

import com.baidu.wallet.core.download.DownloadItem;

public interface PluginUpdateCallback extends PluginLoadListener {

    void onPluginInfoUnavailable(String pluginName, boolean forceUpdate, boolean launch);

    void prepareDialog();

    /** The dialog showInstallDialog or showRetryDialog put up. */
    Dialog getDialog();

    void showInstallDialog(View.OnClickListener confirmListener, View.OnClickListener cancelListener, boolean forceUpdate);

    void showRetryDialog(View.OnClickListener retryListener, View.OnClickListener cancelListener, boolean forceUpdate);

    void onDownloadStarted(String pluginName, boolean forceUpdate);

    void onDownloadProgress(String pluginName, DownloadItem item, boolean forceUpdate);

    void onDownloadFailed(String pluginName, boolean forceUpdate);
}
