/*
 * Builds the plugin update check request: the CPU description plus one plugin_info[name]=version
 * pair per installed plugin. The request goes to the host's plugin config URL and the reply is
 * parsed as PluginConfigResponse. The plugin JSON must be set before sendRequest, because the
 * parameters are generated from it.
 */
package com.baidu.wallet.core.plugins.update;

import android.content.Context;

import com.baidu.wallet.core.HostConfig;
import com.baidu.wallet.core.beans.BaseRequestBean;
import com.baidu.wallet.core.utils.CpuInfoProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginInfoRequest extends BaseRequestBean {

    /**
     * getInstalledPluginsJson also yields an empty string when there are no APKs; the JSONArray
     * parse then throws and only cpuinfo is sent.
     */
    private String pluginsJson = "";

    public PluginInfoRequest(Context context) {
        super(context);
    }

    @Override
    public int getRequestId() {
        return 0;
    }

    public void setPluginsJson(String pluginsJson) {
        this.pluginsJson = pluginsJson;
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public List generateRequestParams() {
        List dataList = new ArrayList();
        String cpuinfo = "";
        if (null != CpuInfoProvider.getInstance()) {
            cpuinfo = CpuInfoProvider.getInstance().getCpuInfo();
        }
        dataList.add(new BasicNameValuePair("cpuinfo", cpuinfo));
        try {
            JSONArray array = new JSONArray(pluginsJson);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject plugin = array.optJSONObject(i);
                // An entry such as {"name":"a.apk","version":"1.2"} becomes
                // plugin_info[a.apk]=1.2. The name keeps its .apk extension because it is the file
                // name.
                dataList.add(new BasicNameValuePair("plugin_info[" + plugin.optString("name") + "]", plugin.optString("version")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public String getRequestUrl() {
        return HostConfig.getInstance(mContext).getPluginConfigUrl();
    }

    public void sendRequest() {
        super.execute(PluginConfigResponse.class);
    }
}
