/*
 * Plain data holder for one plugin entry, with public fields that Gson fills by name; only iconUrl
 * reads a different JSON key, icon_url.
 */
package com.baidu.wallet.core.plugins.update;

import com.google.gson.annotations.SerializedName;

/**
 * One plugin of the configuration; saved in the preferences by PluginManager. update "0" means no
 * update, "2" a forced one; pluginDownloadId is -1 or 0 when no download is running.
 */
public class PluginInfo {

    public String name;
    public String key;
    public String version;
    public String url;
    public String update;
    public long pluginDownloadId;
    public String info;
    public String size;
    @SerializedName("icon_url")
    public String iconUrl;
}
