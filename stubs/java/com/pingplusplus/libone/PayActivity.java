// Stand-in for the Ping++ SDK's pay screen (the billing service is not rebuilt here). It pays
// nothing: it answers "cancel" (unpaid) to whoever started it, unless a test's own call set another
// answer through setNextResult. The manifest also names it as <package>.wxapi.WXPayEntryActivity.
package com.pingplusplus.libone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	public static boolean SHOW_CHANNEL_WECHAT = true;
	public static boolean SHOW_CHANNEL_ALIPAY = true;
	public static boolean SHOW_CHANNEL_UPMP = true;
	public static boolean SHOW_CHANNEL_BFB = true;

	public static final String EXTRA_BILL = "bill";
	public static final String EXTRA_CHARGE_URL = "charge_url";

	private static String nextResult = "cancel";

	/** Only for tests: the answer the next pay screen gives ("success", "fail", "cancel"). */
	public static void setNextResult(String result) {
		nextResult = result;
	}

	public static void CallPayActivity(Activity activity, String bill, String chargeUrl) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra(EXTRA_BILL, bill);
		intent.putExtra(EXTRA_CHARGE_URL, chargeUrl);
		activity.startActivityForResult(intent, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", nextResult);
		setResult("cancel".equals(nextResult) ? RESULT_CANCELED : RESULT_OK, data);
		nextResult = "cancel";
		finish();
	}
}
