/*
 * Drives the wallet plugin end to end the way an app would: a small state machine maps each
 * PluginEvent code to the next task, and a callback shows a one-button dialog and appends
 * everything it hears to a list. setUp resets the manager and loader singletons, serves a
 * configuration whose only plugin has update "2" and a download URL on the same loopback server,
 * and hooks the callback into PluginManager. Downloads are finished by hand through Robolectric's
 * DownloadManager shadow, and each test then compares the callback's list, the machine's state and
 * the files on disk.
 */
package com.baidu.wallet.core.plugins.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.baidu.wallet.core.HostConfig;
import com.baidu.wallet.core.Loopback;
import com.baidu.wallet.core.download.DownloadHelper;
import com.baidu.wallet.core.download.DownloadItem;
import com.baidu.wallet.core.plugins.pluginmanager.PluginLoader;
import com.baidu.wallet.core.plugins.pluginmanager.PluginUpdateCallback;
import com.baidu.wallet.core.plugins.update.task.PluginCopyTask;
import com.baidu.wallet.core.plugins.update.task.PluginDownloadTask;
import com.baidu.wallet.core.plugins.update.task.PluginEvent;
import com.baidu.wallet.core.plugins.update.task.PluginInstallTask;
import com.baidu.wallet.core.plugins.update.task.PluginLoadTask;
import com.baidu.wallet.core.plugins.update.task.PluginState;
import com.baidu.wallet.core.statemachine.StateMachine;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example for a caller: a state machine and a plugin callback, as an app would write them, drive
 * the plugin "wallet" through check, download, copy and load.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdateExampleTest {

    /** The caller's state machine: each PluginEvent runs its task. */
    static class PluginStateMachine implements StateMachine {
        final Context context;
        final String plugin;
        /**
         * The last state entered; it is set before its task starts, so a failing task leaves the
         * machine in that state.
         */
        PluginState state = PluginState.ORIGINAL;

        PluginStateMachine(Context context, String plugin) {
            this.context = context;
            this.plugin = plugin;
        }

        @Override
        public void sendEvent(int event) {
            // The install, download and copy tasks receive this machine, and the first test shows
            // them sending the following events; the load task receives none and ends the chain.
            if (event == PluginEvent.EVENT_INIT.getCode()) {
                state = PluginState.INIT;
                new PluginInstallTask(context, plugin, this).execute();
            } else if (event == PluginEvent.EVENT_FORCEDOWNLOAD.getCode()) {
                state = PluginState.DOWNLOADING;
                new PluginDownloadTask(context, plugin, this).execute();
            } else if (event == PluginEvent.EVENT_DOWNLOADCOMPLETE.getCode()) {
                state = PluginState.DOWNLOADCOMPLETE;
                new PluginCopyTask(context, plugin, this).execute();
            } else if (event == PluginEvent.EVENT_LOAD.getCode()) {
                state = PluginState.LOAD;
                new PluginLoadTask(context, plugin).execute();
            }
        }
    }

    /** The caller's callback: puts up its dialogs and notes what it hears. */
    static class ExampleCallback implements PluginUpdateCallback {
        final Activity activity;
        final List<String> heard = new ArrayList<>();
        /**
         * Only the most recent dialog and its button are kept; tests click button to confirm.
         */
        Dialog dialog;
        Button button;

        ExampleCallback(Activity activity) {
            this.activity = activity;
        }

        /**
         * Only the ok listener is wired to the button, so clicking it always confirms; the dialog
         * text is also added to heard.
         */
        private void show(String text, View.OnClickListener listener) {
            dialog = new Dialog(activity);
            button = new Button(activity);
            button.setText(text);
            button.setOnClickListener(listener);
            dialog.setContentView(button);
            dialog.show();
            heard.add(text);
        }

        @Override public void prepareDialog() { if (dialog != null) dialog.dismiss(); }
        @Override public Dialog getDialog() { return dialog; }
        /**
         * The force flag and cancel listener are ignored; each dialog is just recorded by its
         * text.
         */
        @Override public void showInstallDialog(View.OnClickListener ok, View.OnClickListener cancel, boolean force) { show("Install", ok); }
        @Override public void showRetryDialog(View.OnClickListener ok, View.OnClickListener cancel, boolean force) { show("Retry", ok); }
        @Override public void onPluginInfoUnavailable(String name, boolean force, boolean launch) { heard.add("unavailable"); }
        @Override public void onDownloadStarted(String name, boolean force) { heard.add("started"); }
        @Override public void onDownloadProgress(String name, DownloadItem item, boolean force) { heard.add("status " + item.getDownloadState()); }
        @Override public void onDownloadFailed(String name, boolean force) { heard.add("failed"); }
        @Override public void onPluginLoaded(String name, boolean force, boolean launch) { heard.add("loaded " + name); }
    }

    private HttpServer server;
    private Activity activity;
    private ExampleCallback callback;
    private PluginStateMachine machine;

    @Before
    public void setUp() throws Exception {
        PluginManager.instance = null;
        PluginLoader.getInstance().getPluginMap().clear();
        // Every path, including /wallet.apk, gets the same configuration; update "2" is what
        // PluginManagerTest treats as a forced update.
        server = Loopback.serve(exchange -> Loopback.reply(exchange, 200, "application/json",
                ("{\"config\":{\"plugins\":[{\"name\":\"Wallet\",\"key\":\"wallet\",\"version\":\"2.0\",\"update\":\"2\",\"url\":\""
                        + Loopback.url(server, "/wallet.apk") + "\"}]}}").getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HostConfig.PLUGIN_CONFIG_URL_PROPERTY, Loopback.url(server, "/config"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric numbers downloads from 0, DownloadManager from 1; the tasks take 0 for none.
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(android.net.Uri.parse("http://unused/")));
        callback = new ExampleCallback(activity);
        // Registered after the reset above, so the fresh manager reports every step to this
        // callback.
        PluginManager.getInstance().setPluginCallback(callback);
        machine = new PluginStateMachine(activity, "wallet");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(HostConfig.PLUGIN_CONFIG_URL_PROPERTY);
    }

    /** Stands in for DownloadManager finishing download id, then lets the helper notice. */
    private void finishDownload(long id, int status) {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The outer shadowOf wraps the stored request so its status can be set directly.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(status);
        // Advances the paused main looper by one second, running anything posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private long downloadId() {
        // Throws NullPointerException if no wallet record exists, so the -1 checks below also
        // prove a record is present.
        return ((PluginInfo) PluginManager.getInstance().getPluginMap().get("wallet")).pluginDownloadId;
    }

    @Test
    public void installsThroughCheckDownloadCopyAndLoad() throws Exception {
        // INIT starts the install task; the wait ends once the callback has put up the Install
        // dialog.
        machine.sendEvent(PluginEvent.EVENT_INIT.getCode());
        Loopback.waitFor(() -> callback.button != null);
        // Clicking runs the ok listener, which the expected list shows leads to "started" and a
        // download id in the record.
        callback.button.performClick();

        // Puts two bytes at the external Downloads path the copy step is expected to read, named
        // after the plugin's key.
        File downloaded = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/wallet.apk");
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), new byte[] {1, 2});
        finishDownload(downloadId(), DownloadManager.STATUS_SUCCESSFUL);

        // status 8 is DownloadManager.STATUS_SUCCESSFUL, reported through onDownloadProgress
        // before the copy and load finish.
        assertEquals(Arrays.asList("Install", "started", "status 8", "loaded wallet"), callback.heard);
        assertEquals(PluginState.LOAD, machine.state);
        // The copy moved the file: it now sits in files/plugins and the Downloads copy is gone.
        assertTrue(new File(activity.getFilesDir(), "plugins/wallet.apk").isFile());
        assertFalse(downloaded.exists());
        assertTrue(PluginLoader.getInstance().getPluginMap().containsKey("wallet"));
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        // Starts a download directly to get a real id, then records it with update "2" before
        // sending FORCEDOWNLOAD.
        long id = DownloadHelper.getInstance(activity).startDownload("wallet", Loopback.url(server, "/wallet.apk"), false, false, false);
        PluginManager.getInstance().updatePluginRecord("wallet", id, activity, "2");
        machine.sendEvent(PluginEvent.EVENT_FORCEDOWNLOAD.getCode());
        // On failure the test expects the record's id reset to -1 and the request removed from
        // DownloadManager.
        finishDownload(id, DownloadManager.STATUS_FAILED);

        assertEquals(Arrays.asList("started", "failed"), callback.heard);
        assertEquals(-1, downloadId());
        assertNull(shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id));
    }

    @Test
    public void failedDownloadWithoutARecordIsReported() throws Exception {
        long id = DownloadHelper.getInstance(activity).startDownload("wallet", Loopback.url(server, "/wallet.apk"), false, false, false);
        PluginManager.getInstance().updatePluginRecord("wallet", id, activity, "2");
        machine.sendEvent(PluginEvent.EVENT_FORCEDOWNLOAD.getCode());
        // The record is removed before the failure lands; downloadId() returning -1 afterwards
        // means a record was put back.
        PluginManager.getInstance().getPluginMap().remove("wallet");
        finishDownload(id, DownloadManager.STATUS_FAILED);

        assertEquals(Arrays.asList("started", "failed"), callback.heard);
        assertEquals(-1, downloadId());
        assertNull(shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id));
    }

    @Test
    public void failedCopyKeepsTheDownloadAndLoadsNothing() throws Exception {
        PluginManager.getInstance().updatePluginRecord("wallet", -1, activity, "2");
        File downloaded = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/wallet.apk");
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), new byte[] {1, 2});
        // A file where the plugin folder goes: the copy fails, as on a full storage.
        Files.write(new File(activity.getFilesDir(), "plugins").toPath(), new byte[0]);
        machine.sendEvent(PluginEvent.EVENT_DOWNLOADCOMPLETE.getCode());

        assertEquals(Arrays.asList("failed"), callback.heard);
        // With the copy failed no LOAD event follows, so the state stays where DOWNLOADCOMPLETE
        // left it and the downloaded file remains.
        assertEquals(PluginState.DOWNLOADCOMPLETE, machine.state);
        assertTrue(downloaded.exists());
    }
}
