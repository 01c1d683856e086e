/*
 * Robolectric tests for GzWebActivity, opened with a url and title extra. They cover how its
 * WebView client handles links, back navigation through history, the refusal of an empty address,
 * and the JavaScript pay bridge, which starts PayActivity and reacts to its result. The
 * PlainHttpCall shadow intercepts OkHttp's Call.execute and rewrites https requests to http so
 * they reach TestBackend. instrumentedPackages lets Robolectric instrument OkHttp, which a shadow
 * of a class outside the Android SDK needs in order to take effect.
 */
package com.valreria.linju.tabs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzWebActivity;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.extra.JSInterface;
import com.pingplusplus.libone.PayActivity;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The in-app web page: the page given, back, and the page's pay bridge through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageTest.PlainHttpCall.class, instrumentedPackages = "com.squareup.okhttp")
public class WebPageTest {

	private static final String SHOP = "http://www.portal.example/restful/eshop/list.html?communitycode=c1";

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private static GzWebActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GzWebActivity.class);
		// setup() drives the activity through create, start and resume, so the WebView has loaded
		// the page by the time this returns.
		return Robolectric.buildActivity(GzWebActivity.class, intent.putExtra("url", url).putExtra("title", "商城")).setup().get();
	}

	@Test
	public void loadsThePageGoesBackThenCloses() {
		GzWebActivity web = open(SHOP);
		WebView view = web.findViewById(R.id.web_webView);
		assertEquals(SHOP, shadowOf(view).getLastLoadedUrl());
		// A link on the page: the page's client loads it in place; the host keeps the history.
		String detail = "http://www.portal.example/restful/eshop/order_detail.html?code=1";
		// Calling the client directly stands in for the WebView handing it a clicked link.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, detail);
		assertEquals(detail, shadowOf(view).getLastLoadedUrl());
		// A pay link that no installed app takes: the page stays.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "uppay://pay?tn=1");
		assertEquals(detail, shadowOf(view).getLastLoadedUrl());
		// The shadow's back history does not follow loadUrl, so two entries are pushed to give one
		// step back. The back press then calls goBack once instead of closing the screen.
		shadowOf(view).pushEntryToHistory(SHOP);
		shadowOf(view).pushEntryToHistory(detail);

		web.onBackPressed();
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertFalse(web.isFinishing());
		// The title bar's back button finishes the screen and returns "refresh" under the key
		// "refresh".
		web.findViewById(R.id.web_ll_back).performClick();
		assertTrue(web.isFinishing());
		assertEquals("refresh", shadowOf(web).getResultIntent().getStringExtra("refresh"));
	}

	@Test
	public void invalidLinkIsRefused() {
		// An empty url makes the screen finish at once, with a "无效链接" toast.
		GzWebActivity web = open("");
		assertTrue(web.isFinishing());
		assertEquals("无效链接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payBridgeGetsAChargeAndTheBillingResult() throws Exception {
		// payInfo creates the bill on the backend, and its data.paycode becomes the order number
		// carried by the charge.
		String payCode = new JSONObject(ServerApi.payInfo("TC202612-0101", TestBackend.PHONE, "200.00", "0", "0"))
				.getJSONObject("data").getString("paycode");
		GzWebActivity web = open(SHOP);
		WebView view = web.findViewById(R.id.web_webView);
		// The page reaches the bridge under the name PINGPP_ANDROID_SDK.
		JSInterface bridge = (JSInterface) shadowOf(view).getJavascriptInterface("PINGPP_ANDROID_SDK");

		// Unpaid: the billing stand-in answers cancel.
		bridge.callPay("wx", 20000, payCode, "停车费", "2026年12月停车费", "R1");
		// When no result has been set, the pay screen answers cancel, which the bridge reports as
		// "User canceled".
		pay(web);
		assertEquals("User canceled", ShadowToast.getTextOfLatestToast());

		// The next pay screen run will report success.
		PayActivity.setNextResult("success");
		bridge.callPay("wx", 20000, payCode, "停车费", "2026年12月停车费", "R2");
		Intent charge = pay(web);
		// The charge JSON sent to the pay screen carries the paycode as order_no.
		assertEquals(payCode, new JSONObject(charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).getString("order_no"));
		assertEquals(web.getString(R.string.pingpp_title_activity_pay_sucessed), ShadowToast.getTextOfLatestToast());
		// After success, the page opens the order detail for the last callPay argument, R2, at the
		// https address.
		assertEquals("https://www.portal.example/restful/eshop/order_detail.html?code=R2", shadowOf(view).getLastLoadedUrl());
	}

	/** Runs the pay screen that the bridge started (the manifest's alias of the stand-in) and hands back its result. */
	private static Intent pay(Activity web) throws Exception {
		// The bridge starts the pay screen asynchronously, so this waits for the start before
		// taking the intent.
		TestBackend.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
		Intent intent = shadowOf(web).getNextStartedActivity();
		// The intent names a manifest alias, and its targetActivity must be PayActivity.
		String target = web.getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity;
		assertEquals(PayActivity.class.getName(), target);
		Activity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		// The pay screen's result is passed back by hand so the web screen's onActivityResult
		// handles it.
		shadowOf(web).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return intent;
	}

	/**
	 * The backend replacement speaks plain HTTP only and is reached through the http proxy setting; this
	 * host has no TLS endpoint for the bridge's https address. The call is carried over plain HTTP through
	 * that proxy instead, with the same method, address path, headers and body; the answer comes back as
	 * the backend gives it.
	 */
	@Implements(className = "com.squareup.okhttp.Call", isInAndroidSdk = false)
	public static class PlainHttpCall {
		@RealObject
		Object call;

		@Implementation
		protected Response execute() throws IOException {
			// The request is read from and written back to the call's originalRequest field, so
			// execute sends the same request with only the scheme changed to http.
			Request request = ReflectionHelpers.getField(call, "originalRequest");
			ReflectionHelpers.setField(call, "originalRequest",
					request.newBuilder().url(request.httpUrl().newBuilder().scheme("http").build()).build());
			// The @Direct reflector runs the real execute, not this shadow, which avoids endless
			// recursion.
			return reflector(CallReflector.class, call).execute();
		}
	}

	@ForType(className = "com.squareup.okhttp.Call")
	interface CallReflector {
		@Direct
		Response execute() throws IOException;
	}
}
