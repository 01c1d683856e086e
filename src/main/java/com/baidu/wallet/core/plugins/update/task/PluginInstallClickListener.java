/*
 * Confirm handler of the install dialog: it starts the plugin download, then dismisses the dialog
 * held by the plugin callback.
 */
package com.baidu.wallet.core.plugins.update.task;

import android.view.View;

import com.baidu.wallet.core.plugins.update.PluginManager;

class PluginInstallClickListener implements View.OnClickListener {
    final PluginInstallTask installTask;

    PluginInstallClickListener(PluginInstallTask installTask) {
        this.installTask = installTask;
    }

    @Override
    public void onClick(View v) {
        installTask.startDownload();
        PluginManager.getInstance().getPluginCallback().getDialog().dismiss();
    }
}
