/*
 * Handles the config check that PluginInstallTask starts when the plugin has no record. Both
 * outcomes first dismiss the progress dialog. A failure then reports the plugin info as
 * unavailable, and a success shows the install dialog wired to the task's confirm and cancel
 * listeners.
 */
package com.baidu.wallet.core.plugins.update.task;

import com.baidu.wallet.core.beans.BeanResponseCallback;
import com.baidu.wallet.core.plugins.update.PluginManager;
import com.baidu.wallet.core.utils.DialogUtils;

class PluginInstallCallback implements BeanResponseCallback {

    final PluginInstallTask installTask;

    PluginInstallCallback(PluginInstallTask installTask) {
        this.installTask = installTask;
    }

    @Override
    public void onFailure(int statusCode, int pluginStatus, String pluginMsg) {
        DialogUtils.dismissDialog(PluginManager.getInstance().getPluginCallback(), 0);
        PluginManager.getInstance().getPluginCallback().onPluginInfoUnavailable(installTask.pluginName, true, false);
    }

    @Override
    public void onSuccess(int statusCode, Object response, String message) {
        DialogUtils.dismissDialog(PluginManager.getInstance().getPluginCallback(), 0);
        // A success does not check that the plugin now has a record; a missing record is caught
        // later in startDownload.
        PluginManager.getInstance().getPluginCallback().prepareDialog();
        PluginManager.getInstance().getPluginCallback().showInstallDialog(installTask.confirmListener, installTask.cancelListener, true);
    }
}
