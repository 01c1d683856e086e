// Replacement for the missing Baidu wallet SDK part: downloads through android.app.DownloadManager into
// the public Downloads folder as <name>.apk; registered listeners hear each status change, polled on the
// main thread.
package com.baidu.wallet.core.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadHelper {

    private static final long POLL_MS = 500;
    private static DownloadHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, List<DownloadListener>> observers = new HashMap<Long, List<DownloadListener>>();
    private final Map<Long, Integer> lastStates = new HashMap<Long, Integer>();
    private final Runnable poller = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    private DownloadHelper(Context context) {
        this.context = context;
    }

    public static synchronized DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadManager manager() {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Returns the download id, or -1 when the download could not be queued. */
    public long startDownload(String name, String url, boolean notifyCompleted, boolean wifiOnly,
            boolean visibleInDownloadsUi) {
        String fileName = name + ".apk";
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + fileName).delete();
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                    .setNotificationVisibility(notifyCompleted
                            ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                            : DownloadManager.Request.VISIBILITY_VISIBLE)
                    .setAllowedNetworkTypes(wifiOnly ? DownloadManager.Request.NETWORK_WIFI
                            : DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setVisibleInDownloadsUi(visibleInDownloadsUi);
            return manager().enqueue(request);
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    public void queryDownload(DownloadItem item) {
        item.downloadState = 0;
        Cursor cursor = manager().query(new DownloadManager.Query().setFilterById(item.getDownloadId()));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                item.downloadState = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
        }
    }

    public void removeDownload(long downloadId) {
        if (downloadId > 0) {
            manager().remove(downloadId);
        }
    }

    public void registerObserver(Context context, long downloadId, DownloadListener listener) {
        if (downloadId <= 0) {
            return;
        }
        List<DownloadListener> listeners = observers.get(downloadId);
        if (listeners == null) {
            listeners = new ArrayList<DownloadListener>();
            observers.put(downloadId, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        handler.removeCallbacks(poller);
        handler.postDelayed(poller, POLL_MS);
    }

    public void unregisterObserver(Context context, long downloadId, DownloadListener listener) {
        List<DownloadListener> listeners = observers.get(downloadId);
        if (listeners != null && listeners.remove(listener) && listeners.isEmpty()) {
            observers.remove(downloadId);
            lastStates.remove(downloadId);
        }
    }

    private void poll() {
        for (Long id : new ArrayList<Long>(observers.keySet())) {
            DownloadItem item = new DownloadItem(id);
            queryDownload(item);
            Integer last = lastStates.put(id, item.getDownloadState());
            if (last == null || last != item.getDownloadState()) {
                List<DownloadListener> listeners = observers.get(id);
                for (DownloadListener listener : new ArrayList<DownloadListener>(listeners)) {
                    listener.onDownloadChanged(item);
                }
            }
        }
        if (!observers.isEmpty()) {
            handler.postDelayed(poller, POLL_MS);
        }
    }
}
