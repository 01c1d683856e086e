/*
 * Passes the plugin config check result on to an optional caller listener. A valid response is
 * merged into the manager before the listener hears of success. A response that is not a config,
 * or one that fails validation, is reported as a failure with plugin status 0 and an empty
 * message.
 */
package com.baidu.wallet.core.plugins.update;

import android.content.Context;

import com.baidu.wallet.core.beans.BeanResponseCallback;

class PluginCheckCallback implements BeanResponseCallback {
    final PluginManager manager;
    final BeanResponseCallback listener;
    final Context context;

    PluginCheckCallback(PluginManager manager, BeanResponseCallback listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, int pluginStatus, String pluginMsg) {
        if (null != listener) {
            listener.onFailure(statusCode, pluginStatus, pluginMsg);
        }
        // The flag is cleared after the listener runs, so a listener that reads isLoaded() inside
        // onFailure still sees the previous value.
        manager.loaded = false;
    }

    @Override
    public void onSuccess(int statusCode, Object response, String message) {
        if (!(response instanceof PluginConfigResponse)) {
            if (null != listener) {
                listener.onFailure(statusCode, 0, "");
            }
        } else {
            PluginConfigResponse configRes = (PluginConfigResponse) response;
            if (null == configRes || !configRes.checkResponseValidity()) {
                if (null != listener) {
                    listener.onFailure(statusCode, 0, "");
                }
            } else {
                // The order matters: applyConfig merges and saves first. loadConfig then reads the
                // saved array back and replaces map entries with freshly parsed copies, so the
                // listener sees the merged records.
                manager.applyConfig(configRes, context);
                manager.loaded = true;
                manager.loadConfig(context);
                if (null != listener) {
                    listener.onSuccess(statusCode, response, message);
                }
            }
        }
    }
}
