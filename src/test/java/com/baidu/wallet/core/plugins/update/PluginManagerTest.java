/*
 * Robolectric tests of PluginManager's update check against a loopback server that answers with
 * the plugin configuration, plus its per-plugin force-update and ignored-version records. setUp
 * clears the PluginManager singleton and PluginLoader's map, serves whatever JSON is held in
 * config, and records each request's decoded query. check() then calls checkForUpdates and runs
 * the main looper until the callback sets heard.
 */
package com.baidu.wallet.core.plugins.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.wallet.core.HostConfig;
import com.baidu.wallet.core.Loopback;
import com.baidu.wallet.core.beans.BeanResponseCallback;
import com.baidu.wallet.core.plugins.pluginmanager.PluginLoader;
import com.baidu.wallet.core.utils.CpuInfoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * query and config cross between the server's handler thread and the test thread, hence
     * volatile.
     */
    private volatile String query;
    private volatile String config;
    private String heard;

    @Before
    public void setUp() throws IOException {
        // Each test needs a fresh manager, since the singleton would otherwise carry config and
        // records over.
        PluginManager.instance = null;
        PluginLoader.getInstance().getPluginMap().clear();
        server = Loopback.serve(exchange -> {
            // Decoded so the test can look for plugin_info[wallet.apk] with plain brackets.
            query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            Loopback.reply(exchange, 200, "application/json", config.getBytes(StandardCharsets.UTF_8));
        });
        System.setProperty(HostConfig.PLUGIN_CONFIG_URL_PROPERTY, Loopback.url(server, "/config"));
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(HostConfig.PLUGIN_CONFIG_URL_PROPERTY);
    }

    private void check() throws InterruptedException {
        // Cleared first so a result left by an earlier check can't satisfy the wait.
        heard = null;
        PluginManager.getInstance().checkForUpdates(context, new BeanResponseCallback() {
            @Override
            public void onFailure(int statusCode, int errorCode, String message) {
                heard = "failure";
            }

            @Override
            public void onSuccess(int statusCode, Object response, String message) {
                heard = "success";
            }
        });
        // If no callback arrives the wait just ends and heard stays null, failing the assertions
        // after it.
        Loopback.waitFor(() -> heard != null);
    }

    @Test
    public void checkSendsInstalledPluginsAndSavesTheConfig() throws Exception {
        File dir = new File(context.getFilesDir(), "plugins");
        dir.mkdirs();
        // A one-byte wallet.apk in files/plugins is what the request is expected to report as
        // plugin_info[wallet.apk]=0.
        Files.write(new File(dir, "wallet.apk").toPath(), new byte[] {1});
        config = "{\"config\":{\"plugins\":[{\"name\":\"Wallet\",\"key\":\"wallet\",\"version\":\"2.0\","
                + "\"url\":\"http://host/wallet.apk\",\"update\":\"1\",\"icon_url\":\"http://host/w.png\"}]}}";
        check();

        assertEquals("success", heard);
        assertTrue(PluginManager.getInstance().isLoaded());
        assertTrue(query.contains("cpuinfo=" + CpuInfoProvider.getInstance().getCpuInfo()));
        assertTrue(query.contains("plugin_info[wallet.apk]=0"));
        // A new manager (as after a restart) reads the saved configuration back.
        PluginManager.instance = null;
        PluginManager.getInstance().loadConfig(context);
        PluginInfo info = (PluginInfo) PluginManager.getInstance().getPluginMap().get("wallet");
        assertEquals("2.0", info.version);
        assertEquals("http://host/w.png", info.iconUrl);
    }

    @Test
    public void invalidConfigurationIsAFailure() throws Exception {
        // The entry has no url, update or icon_url, and the test expects the whole configuration
        // to be rejected, leaving the map empty.
        config = "{\"config\":{\"plugins\":[{\"name\":\"Wallet\",\"key\":\"wallet\",\"version\":\"2.0\"}]}}";
        check();

        assertEquals("failure", heard);
        assertFalse(PluginManager.getInstance().isLoaded());
        assertTrue(PluginManager.getInstance().getPluginMap().isEmpty());
    }

    @Test
    public void forceUpdateAndIgnoredVersions() {
        PluginManager manager = PluginManager.getInstance();
        // Download id 5 with update value "2" is expected to mark a forced update; id -1 with a
        // null value clears it.
        manager.updatePluginRecord("wallet", 5, context, "2");
        assertTrue(manager.isForceUpdate("wallet"));
        manager.updatePluginRecord("wallet", -1, context, null);
        assertFalse(manager.isForceUpdate("wallet"));

        manager.setIgnoreVersion(context, "wallet", true);
        assertTrue(manager.isVersionIgnored(context, "wallet"));
        // Ignoring holds for that version only.
        ((PluginInfo) manager.getPluginMap().get("wallet")).version = "3.0";
        assertFalse(manager.isVersionIgnored(context, "wallet"));
    }
}
