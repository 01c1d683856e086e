// Replacement for the missing Baidu wallet SDK part: hears a download's state changes.
package com.baidu.wallet.core.download;

public interface DownloadListener {

    void onDownloadChanged(DownloadItem item);
}
