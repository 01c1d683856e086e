/*
 * Hosts a WebView for a page URL passed in the launching Intent, with an optional title for the
 * header bar. A url extra that is missing or shorter than five characters gets a toast and an
 * immediate finish. The page runs with JavaScript, DOM storage and no cache, with clients for URL
 * overriding and progress, and with a JSInterface bridge that supplies the address to load after a
 * successful payment result. Every finish reports RESULT_OK with a refresh extra, and back walks
 * web history before leaving.
 */
package com.valreria.linju.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valreria.linju.R;
import com.valreria.linju.extra.JSInterface;

@SuppressLint("SetJavaScriptEnabled")
public class GzWebActivity extends GzBaseActivity {

	private WebView webView;
	private String url = null;
	private String title = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		
		if (url == null || url.length() < 5) {
			Toast.makeText(this, "无效链接", Toast.LENGTH_SHORT).show();
			finish();
			// The return skips setupWebView, so no page is loaded for this instance.
			return;
		}
		setupWebView();

	}
	
	private JSInterface jsInterface;
	
	ProgressBar progressBar;

	private void setupWebView() {
		webView = (WebView) findViewById(R.id.web_webView);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		
		findViewById(R.id.web_ll_back).setOnClickListener(
				new WebCloseClickListener(this));
		if (title != null) {
			((TextView) findViewById(R.id.web_tv_title)).setText(title);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDisplayZoomControls(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Clearing the cache together with LOAD_NO_CACHE makes each load go to the network.
		webView.clearCache(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setLoadsImagesAutomatically(true);
		
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.removeJavascriptInterface("searchBoxJavaBredge_");
		webView.setWebViewClient(new UrlOverrideClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));

		// The bridge is kept in a field because onActivityResult asks it for the page to load
		// after payment.
		jsInterface = new JSInterface(this);
		webView.addJavascriptInterface(jsInterface, "PINGPP_ANDROID_SDK");
		webView.loadUrl(url);
	}
	

	
	/**
	 * Overridden so every way of leaving, including the back key and the invalid-URL path, returns
	 * RESULT_OK with a refresh extra to a caller that used startActivityForResult.
	 */
	public void finish(){
		Intent data = new Intent();
		  data.putExtra("refresh", "refresh");
		  setResult(RESULT_OK, data);
		super.finish();
	}

	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	        // Only request code 1 is handled; on RESULT_OK the pay_result extra is compared
	        // case-insensitively with "success", and only then does the success toast show and the
	        // bridge's result page load. Any other OK result does nothing.
	        if (requestCode == 1) {
	            //如果返回数据
	            if (resultCode == RESULT_OK) {
	                String result = data.getExtras().getString("pay_result");
	                if (result.equalsIgnoreCase("success")) {
	                    showToastRes( R.string.pingpp_title_activity_pay_sucessed);
	                    webView.loadUrl(jsInterface.getPayResultUrl());
	                }
	            } else if (resultCode == RESULT_CANCELED) {
	                Toast.makeText(this, "User canceled", Toast.LENGTH_SHORT).show();
	            }
	        }

	    }

	    @Override
	    public void onBackPressed() {
	        // Back first walks the WebView history; only on the first page does it leave the
	        // activity, which then goes through the finish override.
	        if (webView.canGoBack()) {
	            webView.goBack();
	        } else {
	            super.onBackPressed();
	        }
	    }
}
