package com.valreria.linju.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {

    final GzWebActivity activity;

    UrlOverrideClient(GzWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // url为空时不做处理
        if (url != null) {
            if (url.startsWith("uppay://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有能打开支付链接的应用时留在本页
                }
            }
            else {
                view.loadUrl(url);
            }
        }
        // Returning true in every case stops the WebView's own loading, so ordinary urls load only
        // through the loadUrl call above and a null url loads nothing.
        return true;
    }
}
