// Replacement for the missing Baidu wallet SDK part: a download id and its DownloadManager status
// (4 paused, 8 successful, 16 failed; 0 when the download is unknown).
package com.baidu.wallet.core.download;

public class DownloadItem {

    private final long downloadId;
    int downloadState;

    public DownloadItem(long downloadId) {
        this.downloadId = downloadId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getDownloadState() {
        return downloadState;
    }
}
