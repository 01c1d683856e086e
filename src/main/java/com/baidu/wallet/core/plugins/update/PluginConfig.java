/*
 * Holds the plugin list parsed from the config response, which PluginConfigResponse validates
 * entry by entry.
 */
package com.baidu.wallet.core.plugins.update;

public class PluginConfig {

    public PluginInfo[] plugins;

}
