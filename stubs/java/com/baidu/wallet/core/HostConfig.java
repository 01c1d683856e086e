// Replacement for the missing Baidu wallet SDK part: host addresses. The plugin configuration URL is
// the system property baidu.wallet.plugin_config_url, by default a path on the app's backend.
package com.baidu.wallet.core;

import android.content.Context;

public class HostConfig {

    public static final String PLUGIN_CONFIG_URL_PROPERTY = "baidu.wallet.plugin_config_url";
    private static final String DEFAULT_PLUGIN_CONFIG_URL = "http://www.community.example/restful/plugin/config";

    private static HostConfig instance;

    private HostConfig() {
    }

    public static synchronized HostConfig getInstance(Context context) {
        if (instance == null) {
            instance = new HostConfig();
        }
        return instance;
    }

    public String getPluginConfigUrl() {
        return System.getProperty(PLUGIN_CONFIG_URL_PROPERTY, DEFAULT_PLUGIN_CONFIG_URL);
    }
}
