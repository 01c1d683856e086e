/*
 * Wraps the server's plugin config and decides whether it is usable; storeResponse persists
 * nothing.
 */
package com.baidu.wallet.core.plugins.update;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.beans.BeanResponse;

public class PluginConfigResponse implements BeanResponse {

    public PluginConfig config;

    @Override
    public void storeResponse(Context context) {

    }

    @Override
    public boolean checkResponseValidity() {
        // The response is valid when the config and its array exist and every entry has a
        // non-empty name, url and version. An empty array is valid, while a single incomplete or
        // null entry rejects the whole response.
        boolean ret = false;
        if (null != config && null != config.plugins) {
            if (config.plugins.length > 0) {
                for (PluginInfo p : config.plugins) {
                    if (null == p || TextUtils.isEmpty(p.name) || TextUtils.isEmpty(p.url) || TextUtils.isEmpty(p.version)) {
                        return ret;
                    }
                }
            }
            ret = true;
        }
        return ret;
    }
}
