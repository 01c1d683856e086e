/*
 * Click handler that closes the dialog exposed by the plugin callback of the PluginManager
 * singleton, whatever view was clicked.
 */
package com.baidu.wallet.core.plugins.update.task;

import android.view.View;

import com.baidu.wallet.core.plugins.update.PluginManager;

class PluginInstallCancelListener implements View.OnClickListener {
    final PluginInstallTask installTask;

    PluginInstallCancelListener(PluginInstallTask installTask) {
        this.installTask = installTask;
    }

    @Override
    public void onClick(View v) {
        // Both getPluginCallback() and getDialog() must return non-null here, or the click throws.
        PluginManager.getInstance().getPluginCallback().getDialog().dismiss();
    }
}
