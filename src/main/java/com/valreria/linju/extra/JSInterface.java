/*
 * Exposes a payment entry point to page JavaScript and hands the server's charge to a payment
 * activity. callPay records the order result page address, then PaymentTask posts the order as
 * JSON. On a non-null reply it starts the app's WXPayEntryActivity with the reply as the charge
 * extra. getPayResultUrl lets the host read the result page address after a call.
 */
package com.valreria.linju.extra;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.JavascriptInterface;

import com.valreria.linju.util.Logger;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

public class JSInterface {
	Context context;
	
	/**
	 * Null until callPay runs; each call replaces it with the address for that call's returncode.
	 */
	private String payResultUrl = null; 

	public JSInterface(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public void callPay(String channel, int amount, String order_no,
			String subject, String body, String returncode) {
		payResultUrl = "https://www.portal.example/restful/eshop/order_detail.html?code=CODE";
		payResultUrl = payResultUrl.replace("CODE", returncode);

		Logger.logDebug("JSInterface", "channel = " + channel + ", amount = "
				+ amount + ", order_no = " + order_no + ", subject = " + subject
				+ ", body = " + body + ", returncode = " + returncode);

		new PaymentTask().execute(new PaymentRequest(channel, amount, order_no,
				subject, body, returncode));

	}

	/**
	 * Gson serializes these fields as the request JSON, so the field names are the keys the server
	 * sees; subject and body travel inside extras.
	 */
	private class PaymentRequest {
		String channel;
		int amount;
		String order_no;
		Map extras;
		String returncode;

		public PaymentRequest(String channel, int amount, String order_no,
				String subject, String body, String returncode) {
			this.channel = channel;
			this.amount = amount;
			this.order_no = order_no;

			Map map = new HashMap<>();
			map.put("subject", subject);
			map.put("body", body);
			this.extras = map;
			this.returncode = returncode;
		}
	}

	public String getPayResultUrl() {
		return payResultUrl;
	}

	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

		@Override
		protected String doInBackground(PaymentRequest... params) {
			String charge = null;
			try {
				MediaType JSON = MediaType
						.parse("application/json; charset=utf-8");
				RequestBody requestBody = RequestBody.create(JSON, new Gson()
						.toJson(params[0]));
				Request request = new Request.Builder()
						.url("https://www.portal.example/restful/pay")
						.post(requestBody).build();
				Response response = new OkHttpClient().newCall(request)
						.execute();
				// Any failure, whether in the network call or in reading the body, is printed and
				// leaves charge null, so no payment activity starts.
				charge = response.body().string();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return charge;
		}

		protected void onPostExecute(String result) {
			if (result != null) {
				Logger.logDebug("PaymentTask", result);
				// The context must be an Activity, because the result comes back through
				// startActivityForResult with request code 1.
				Intent intent = new Intent();
				String packageName = context.getPackageName();
				ComponentName componentName = new ComponentName(packageName,
						packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", result);
				((Activity) context).startActivityForResult(intent, 1);
			}
			super.onPostExecute(result);
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
