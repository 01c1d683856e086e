/*
 * Shows the web screen's page load progress in its progress bar: any value below 100 makes the bar
 * visible and sets it, and 100 hides the bar until a later load reports progress again.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final GzWebActivity activity;

    ProgressChromeClient(GzWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        else {
            if (activity.progressBar.getVisibility() != View.VISIBLE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }

            activity.progressBar.setProgress(progress);
        }

        super.onProgressChanged(view, progress);
    }
}
