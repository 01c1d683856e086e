/*
 * Requests payment information for the current order from the server and then starts payment. In
 * the background it subtracts the selected hongbao amount from the order fee, rejects totals at or
 * below zero and calls ServerApi.payInfo with the first stored user. On the UI thread it parses
 * the returned JSON and, depending on directPay, either calls startPay or opens GzWebActivity on a
 * redirect page for the pay code with request code 8.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.util.Logger;

import java.math.BigDecimal;

import org.json.JSONObject;

class PaymentRequestTask extends AsyncTask<Void, Void, String> {

	PaymentRequestTask(GzCheckPayActivity activity) {
		this.activity = activity;
	}

	protected String requestPayment(Void... params) {

		try {

			UserEntity user = UserInfoDb.getInstance().getUsers().get(0);
			
			String hongbaoPrice = "0";
			String hongbaoCode = "0";
			String payPrice = activity.order.getFee();
			
			if(activity.hongbao != null){
				hongbaoPrice = activity.hongbao.getRedBagSum();
				hongbaoCode = String.valueOf(activity.hongbao.getId());
				// BigDecimal keeps the subtraction exact: a fee of "100.00" minus "20" gives
				// "80.00".
				payPrice = new BigDecimal(activity.order.getFee()).subtract(new BigDecimal(activity.hongbao.getRedBagSum())).toString();
			}
			
			// A zero or negative amount returns the "faild" marker, which onPaymentResult turns
			// into an amount-error toast without any request.
			if(Double.parseDouble(payPrice) <= 0) return "faild";
			
			return ServerApi.payInfo(activity.order.getFeeNo(), user.getUserCode(), payPrice, hongbaoPrice, hongbaoCode);

		} catch (Exception e) {
			// Any failure, such as no stored user or a fee that is not a number, is logged and
			// yields null, which is shown as load failed.
			Logger.logError(GzCheckPayActivity.TAG, e.getMessage());
		}

		return null;
	}

	protected void onPaymentResult(String result) {

		activity.hideLoading();

		if (result == null) {
			
			GzCheckPayActivity.showToastRes(R.string.load_failed);
		} 
		else if(result.equals("faild")){
			GzCheckPayActivity.showToast("支付金额有误");
			// This early return skips super.onPostExecute, which the other branches reach.
			return;
		}
		else {
			
			try {

				JSONObject data = new JSONObject(result);
				String payCode = data.getJSONObject("data").getString("paycode");
				String cashCount = data.getJSONObject("data").getString("cashcount");
				String payTitle = data.getJSONObject("data").getString("paytitle");
				// type becomes a label: values 1 to 4 map to fixed texts, and any other value
				// leaves it empty.
				int payType = data.getJSONObject("data").getInt("type");
				String type = "";
				if(payType == 1){
					type = "物业缴费";
				} else if (payType == 2){
					type = "停车缴费";
				} else if (payType == 3) {
					type = "其他费用";
				} else if (payType == 4) {
					type = "商城订单";
				}
				if(activity.directPay){
					activity.startPay(payCode, cashCount, type, payTitle);
				} else {
					
					Intent intent = new Intent(activity, GzWebActivity.class);
					intent.putExtra("title", type);
					// The pay code replaces the PAYCODE placeholder in the fixed redirect address.
					intent.putExtra("url", "http://pay.example/restful/xypay/redirect?paycode=PAYCODE".replace("PAYCODE", payCode));
					activity.startActivityForResult(intent, 8);
				}
				

			} catch (Exception e) {
				e.printStackTrace();
				
				GzCheckPayActivity.showToastRes(R.string.load_failed);
			}
		}

		super.onPostExecute(result);
	}

	final GzCheckPayActivity activity;

	@Override
	protected void onPreExecute() {
		
		// Loading is shown before the background work and hidden in onPaymentResult on every
		// outcome.
		activity.showLoading();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {

		return requestPayment(params);
	}

	@Override
	protected void onPostExecute(String result) {

		onPaymentResult(result);
	}
}
