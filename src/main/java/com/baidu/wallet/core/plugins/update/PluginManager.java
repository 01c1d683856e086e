/*
 * Singleton that keeps plugin records keyed by plugin key and persists them as a JSON array in
 * shared preferences under "plugin_config". checkForUpdates scans the installed APKs and sends
 * their versions to the server. PluginCheckCallback then merges the answer through applyConfig,
 * which saves, and loadConfig reloads the result. Download and install tasks read records through
 * getPluginMap and write download ids and update modes through updatePluginRecord; update "2"
 * marks a forced update and "0" turns updating off for the loaded entry. The map is changed
 * without locking.
 */
package com.baidu.wallet.core.plugins.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.wallet.core.beans.BeanResponseCallback;
import com.baidu.wallet.core.plugins.pluginmanager.PluginEntry;
import com.baidu.wallet.core.plugins.pluginmanager.PluginLoader;
import com.baidu.wallet.core.plugins.pluginmanager.PluginUpdateCallback;
import com.baidu.wallet.core.utils.JsonUtils;
import com.baidu.wallet.core.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginManager {

    public static final String TAG = PluginManager.class.getSimpleName();

    /**
     * Raw map from plugin key to PluginInfo. getPluginMap hands out this same instance, so changes
     * made by callers affect the manager's records.
     */
    private HashMap pluginMap = null;
    private String pluginDir = "";
    public static PluginManager instance;
    /**
     * True only after a valid config has been applied; a failed check sets it back to false.
     */
    boolean loaded = false;
    private PluginUpdateCallback pluginCallback;

    private PluginManager() {
        pluginMap = new HashMap();
        loaded = false;
    }

    public static synchronized PluginManager getInstance() {
        if (null == instance) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Reads versionName from the archive at filePath without installing it and returns "0" when
     * the file can't be parsed. A parsed package with no versionName returns null.
     */
    public static String getApkVersion(Context context, String filePath) {
        // 获得 PackageManager 对象
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        String version = "0";
        if (null != packageInfo) {
            version = packageInfo.versionName;
        }
        return version;
    }

    /**
     * Merges the server entries: new keys are added whole, while existing records take only url
     * and version. Their own update mode, download id, name and other fields stay as they were.
     */
    void applyConfig(PluginConfigResponse configRes, Context context) {
        PluginInfo[] pluginConfig = configRes.config.plugins;
        if (null != pluginConfig && pluginConfig.length > 0) {
            for (PluginInfo pf : pluginConfig) {
                PluginInfo pi = (PluginInfo) pluginMap.get(pf.key);
                if (null == pi) {
                    pluginMap.put(pf.key, pf);
                } else {
                    pi.url = pf.url;
                    pi.version = pf.version;
                }
                // Any update value other than "0" (case-insensitive) marks the loader's entry as
                // needing an update. Plugins not yet known to PluginLoader are skipped.
                setPluginEnabled(pf.key, !"0".equalsIgnoreCase(pf.update));
            }
        }
        // The map is saved even when the config had no plugins, so the stored records are
        // rewritten from the current map.
        saveConfig(context);
    }

    private void setPluginEnabled(String pluginName, boolean enabled) {
        PluginEntry entry = (PluginEntry) PluginLoader.getInstance().getPluginMap().get(pluginName);
        if (null != entry) {
            entry.setNeedUpdate(enabled);
        }
    }

    /**
     * Merges the stored records into the map, replacing entries with the same key by new objects;
     * keys absent from storage stay. An empty or missing preference leaves the map untouched, and
     * a parse error is only printed.
     */
    final void loadConfig(Context context) {

        String configStr = (String) SharedPreferencesUtils.getParam(context,
                "com.baidu.wallet.preferences_name", "plugin_config", "");
        if (!TextUtils.isEmpty(configStr)) {
            try {
                PluginInfo[] configs = (PluginInfo[]) JsonUtils
                        .fromJson(configStr,
                                PluginInfo[].class);
                if (null != configs && configs.length > 0) {
                    for (PluginInfo p : configs) {
                        pluginMap.put(p.key, p);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializes every record together with its map key. Nothing is written when the map is empty,
     * so an older stored array stays in place.
     */
    private void saveConfig(Context context) {
        if (null != pluginMap && pluginMap.size() > 0) {
            JSONArray pluginArray = new JSONArray();
            Iterator ite = pluginMap.keySet().iterator();
            try {
                while (ite.hasNext()) {
                    String key = (String) ite.next();
                    PluginInfo info = (PluginInfo) pluginMap.get(key);
                    JSONObject obj = new JSONObject();
                    obj.put("name", info.name);
                    obj.put("key", key);
                    obj.put("version", info.version);
                    obj.put("url", info.url);
                    obj.put("info", info.info);
                    obj.put("update", info.update);
                    obj.put("size", info.size);
                    obj.put("pluginDownloadId", info.pluginDownloadId);
                    obj.put("icon_url", info.iconUrl);
                    pluginArray.put(obj);
                }
                SharedPreferencesUtils.setParam(context, "com.baidu.wallet.preferences_name",
                        "plugin_config", pluginArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a JSON array of {name, version} for each .apk in the plugin directory, for example
     * [{"name":"x.apk","version":"1.0"}]. It returns an empty string when the directory is missing
     * or holds no APKs.
     */
    private String getInstalledPluginsJson(Context context) {
        String pluginPath = getPluginDir(context);
        File dir = new File(pluginPath);
        String json = "";
        if (dir.isDirectory() && dir.exists()) {
            File[] files = dir.listFiles(new ApkFilenameFilter(this));
            JSONArray array = null;
            try {
                if (files.length > 0) {
                    array = new JSONArray();
                    for (File f : files) {
                        JSONObject obj = new JSONObject();
                        // pluginDir has already been filled by getPluginDir above and ends with
                        // "/", so the concatenation gives a full file path.
                        String version = getApkVersion(context, pluginDir + f.getName());
                        obj.put("name", f.getName());
                        obj.put("version", version);
                        array.put(obj);
                    }
                    json = array.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * The path is cached lazily: the first context's files directory fixes it for the singleton's
     * lifetime.
     */
    public String getPluginDir(Context context) {
        if (TextUtils.isEmpty(pluginDir)) {
            pluginDir = context.getFilesDir() + "/plugins/";
        }
        return pluginDir;
    }

    /**
     * The call is asynchronous: the result reaches callback only through PluginCheckCallback,
     * after the manager's own state has been updated.
     */
    public void checkForUpdates(Context context, BeanResponseCallback callback) {
        PluginInfoRequest request = new PluginInfoRequest(context);
        request.setPluginsJson(getInstalledPluginsJson(context));
        request.setResponseCallback(new PluginCheckCallback(this, callback, context));
        request.sendRequest();
    }

    /**
     * The preference key is the plugin name followed by its currently known version, so ignoring
     * applies to one version. For example, "pay" at version "1.2" is stored as "pay1.2", so
     * version "1.3" is not ignored; with no record the key is just the name.
     */
    public void setIgnoreVersion(Context context, String pluginName, boolean ignore) {
        SharedPreferencesUtils.setParam(context, "Wallet_plugin_version_is_ignore", pluginName + (null == pluginMap.get(pluginName) ? "" : ((PluginInfo) pluginMap.get(pluginName)).version), ignore);
    }

    public void setPluginCallback(PluginUpdateCallback pluginCallback) {
        this.pluginCallback = pluginCallback;
    }

    /**
     * For an unknown key this creates a placeholder record with version "0"; otherwise it updates
     * the download id and update mode. An empty update becomes "0". Callers pass -1 as the id to
     * mark that no download is active, and the map is saved at once.
     */
    public void updatePluginRecord(String pluginKey, long downloadId, Context context, String update) {
        PluginInfo info = (PluginInfo) pluginMap.get(pluginKey);
        if (null == info) {
            info = new PluginInfo();
            info.key = pluginKey;
            info.version = "0";
            info.pluginDownloadId = downloadId;
            info.update = (TextUtils.isEmpty(update)) ? "0" : update;
            pluginMap.put(pluginKey, info);
        } else {
            info.key = pluginKey;
            info.pluginDownloadId = downloadId;
            info.update = (TextUtils.isEmpty(update)) ? "0" : update;
        }
        saveConfig(context);
    }

    /**
     * A forced update means the record's update field equals "2"; plugins with no record are never
     * forced.
     */
    public boolean isForceUpdate(String pluginName) {
        PluginInfo pf = (PluginInfo) getPluginMap().get(pluginName);
        return (null != pf) ? "2".equalsIgnoreCase(pf.update) : false;
    }

    /**
     * A null a gives false, and a null b also gives false through equalsIgnoreCase.
     */
    public boolean isSameIgnoreCase(String a, String b) {
        return (null == a) ? false : a.equalsIgnoreCase(b);
    }

    /**
     * Returns -1 when either value is null, the same result as "less than", so callers can't tell
     * a null apart from a smaller value.
     */
    public int compareIgnoreCase(String a, String b) {
        return (null == a || null == b) ? -1 : a.compareToIgnoreCase(b);
    }

    public HashMap getPluginMap() {
        return pluginMap;
    }

    /**
     * Reads the flag that setIgnoreVersion stores under the same name-plus-version key and
     * defaults to false.
     */
    public boolean isVersionIgnored(Context context, String pluginName) {
        return (Boolean) SharedPreferencesUtils.getParam(context,
                "Wallet_plugin_version_is_ignore", pluginName + (null == pluginMap.get(pluginName) ? "" : ((PluginInfo) pluginMap.get(pluginName)).version), false);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public PluginUpdateCallback getPluginCallback() {
        return pluginCallback;
    }

}
