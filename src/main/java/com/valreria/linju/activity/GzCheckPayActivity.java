/*
 * Shows a property fee bill received in the "entity" extra, lets the user apply a red envelope to
 * it, and confirms payment through a channel dialog. onCreate loads the bill and limits
 * PayActivity to the WeChat channel, then initViews fills the labels, calls refreshPrice and
 * builds the dialog once. Choosing an envelope starts GzRedbagRecordActivity with request 7, and
 * its result updates hongbao and reruns refreshPrice. A request 8 result carrying "refresh" closes
 * this screen with RESULT_OK. The loading layout's visibility serves as the busy flag: while it is
 * shown, back and every button are ignored.
 */
package com.valreria.linju.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.PropertyFeeBill;
import com.valreria.linju.model.RedEnvelopeRecord;
import com.valreria.linju.util.Logger;
import com.pingplusplus.libone.PayActivity;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 确认付款 */
@SuppressLint("SimpleDateFormat")
public class GzCheckPayActivity extends GzBaseActivity implements View.OnClickListener {
	static String TAG = "GzCheckPayActivity";

	/**
	 * The bill being paid. It is never null once views exist, because a missing extra finishes the
	 * activity before setContentView.
	 */
	PropertyFeeBill order;
	/**
	 * Envelope chosen through request 7, or null when none is applied. refreshPrice sets it back
	 * to null whenever it cannot be applied.
	 */
	RedEnvelopeRecord hongbao = null;
	boolean directPay = false;

	private LinearLayout loadingLayout;
	private TextView nameView, totalView, hongbaoPriceView, amountView;
	private RelativeLayout hongbaoLayout;
	AlertDialog channelDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order = (PropertyFeeBill) this.getIntent().getSerializableExtra("entity");
		// Finishing here, before setContentView, means initViews never reads the title or fee of a
		// null bill.
		if(order == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_check_pay);
		// These flags are static on PayActivity, so they hold for every later payment in the
		// process until something changes them.
		PayActivity.SHOW_CHANNEL_WECHAT = true;
		PayActivity.SHOW_CHANNEL_ALIPAY = false;
		PayActivity.SHOW_CHANNEL_UPMP = false;
		PayActivity.SHOW_CHANNEL_BFB = false;
		this.initViews();
	}
	
	/**
	 * Builds an order JSON holding order_no, amount, a display array with one item, and extras
	 * with subject and body, then hands it to PayActivity.CallPayActivity with this activity.
	 */
	final void startPay(String orderNo,String 
			fee,String subject,String body) {
		
		// Converts the fee in yuan to an integer count of hundredths. "12.34" gives about 1234.0,
		// and rounding yields 1234 even when the double lands at 1233.9999.
		Double money = Double.valueOf(fee) * 100;
		int price = (int) Math.round(money);  
		JSONObject orderJson = new JSONObject();
		JSONArray itemArray = new JSONArray();
		JSONObject extraJson = new JSONObject(); 
		JSONObject itemJson = new JSONObject(); 
		
		// A failure while building extras is only printed; the order JSON is still built and sent.
		try {
			extraJson.put("subject", subject); 
			extraJson.put("body", body); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			itemJson.put("name", "商品");
			itemJson.put("contents", itemArray);
			JSONArray displayArray = new JSONArray();
			displayArray.put(itemJson);
			orderJson.put("order_no", orderNo);
			orderJson.put("amount", price);
			orderJson.put("display", displayArray);
			orderJson.put("extras", extraJson); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PayActivity.CallPayActivity(GzCheckPayActivity.this, orderJson.toString(),  "http://www.community.example/restful/pay");
		
	}
	

	private void initViews() {
		findViewById(R.id.ll_top_back).setOnClickListener(this);
		findViewById(R.id.check_pay_confirm).setOnClickListener(this);

		loadingLayout = (LinearLayout) this.findViewById(R.id.check_pay_loading);
		nameView = (TextView) this.findViewById(R.id.check_pay_name);
		nameView.setText(this.getString(R.string.pay_name) + order.getTitle());
		totalView = (TextView) this.findViewById(R.id.check_pay_total);
		totalView.setText(this.getString(R.string.pay_total)+order.getFee()+this.getString(R.string.yuan));
		hongbaoLayout = (RelativeLayout) this.findViewById(R.id.check_pay_select_hongbao);
		hongbaoLayout.setOnClickListener(this);
		hongbaoPriceView = (TextView) this.findViewById(R.id.check_pay_hongbao_price);
		amountView = (TextView) this.findViewById(R.id.check_pay_amount);
		// Must run after hongbaoPriceView and amountView are looked up, because it writes to both.
		refreshPrice();
		initChannelDialog();
	}

	/**
	 * Subtracts the envelope sum from the fee as BigDecimal. For example, fee "100.00" with
	 * envelope "20" shows "20" as the discount and 80.0 as the amount due.
	 */
	private void refreshPrice() {
		if(hongbao==null){
			hongbaoPriceView.setText("0"+getString(R.string.yuan));
			amountView.setText(order.getFee()+getString(R.string.yuan));
		} else {
			try {
				String hongbaoPrice = hongbao.getRedBagSum(); 
				
				String	fee=order.getFee();
				
				double price = new BigDecimal(fee).subtract(new BigDecimal(hongbaoPrice)).doubleValue();
				
				// A result that is not positive, such as envelope "100" on fee "100", rejects the
				// envelope. hongbao is cleared before the recursive call, so that call takes the
				// null branch and shows the full fee, and recursion stops after one level.
				if(price > 0) {
					hongbaoPriceView.setText(hongbaoPrice+getString(R.string.yuan));
					amountView.setText(price+getString(R.string.yuan));
				} else {
					this.showToastRes(R.string.pay_error1);
					hongbao = null;
					refreshPrice();
				}
			} catch(Exception e) {
				Logger.logError(TAG, e.getMessage());
				this.showToastRes(R.string.pay_error2);
				hongbao = null;
				refreshPrice();
			}
		}
	}

	/**
	 * Two rows share one item layout. The first row has its divider hidden and goes to
	 * PayWebClickListener; the second goes to PayDirectClickListener. Both listeners get this
	 * activity. The dialog is built once and shown on every confirm.
	 */
	private void initChannelDialog() {
		LinearLayout layout = new LinearLayout(GzCheckPayActivity.this); 
		layout.setOrientation(LinearLayout.VERTICAL); 
		layout.setBackgroundResource(android.R.color.transparent);
		
		View quickView = View.inflate(GzCheckPayActivity.this, R.layout.item_neighbor_select_type, null);
		quickView.findViewById(R.id.item_neighbor_select_type_line).setVisibility(View.GONE); 
		((TextView)quickView.findViewById(R.id.item_neighbor_select_type_tv)).setText("快捷支付");
		quickView.setOnClickListener(new PayWebClickListener(this));
		layout.addView(quickView);	
		
		View wechatView = View.inflate(GzCheckPayActivity.this, R.layout.item_neighbor_select_type, null);
		((TextView)wechatView.findViewById(R.id.item_neighbor_select_type_tv)).setText("微信支付");
		wechatView.setOnClickListener(new PayDirectClickListener(this));
		layout.addView(wechatView);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout); 
		channelDialog = builder.create();
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * showLoading and hideLoading are package-private, so helper classes in this package can set
	 * the busy state that this method reads.
	 */
	private boolean isLoading() {
		return loadingLayout.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results leave hongbao and the screen unchanged.
		if (resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
			case 7:
				hongbao = (RedEnvelopeRecord) data.getSerializableExtra("hongbaoEntity");
				refreshPrice();
				break;
			case 8:
				String refresh = data.getStringExtra("refresh");
				// Only the exact value "refresh" closes the screen; a null or any other value
				// leaves it open.
				if(refresh != null && refresh.equals("refresh")) {
					this.setResult(RESULT_OK);
					this.finish();
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		if(!this.isLoading()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()) {
		case R.id.ll_top_back:
			if(!this.isLoading()) {
				this.finish();
			}
			break;
		case R.id.check_pay_select_hongbao:
			if(!this.isLoading()) {
				intent = new Intent(this, GzRedbagRecordActivity.class);
				intent.putExtra("select", "select");
				startActivityForResult(intent, 7);
			}
			break;
		case R.id.check_pay_confirm:
			if(!isLoading()) {  
				channelDialog.show();
			}
			
			break;
		default:
			break;
		}
	}

}
