package com.valreria.linju.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.PropertyFeeBill;
import com.valreria.linju.util.StringUtil;

/**
 * 缴费列表的适配器。状态 "0" 为未缴费，可点击去缴费；其他为已缴费，显示缴费时间
 */
class PayListAdapter extends BaseAdapter implements View.OnClickListener {

	final GzMyPayActivity activity;

	PayListAdapter(GzMyPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.payList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.payList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_my_pay, null);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.item_pay_title);
		TextView feeView = (TextView) convertView.findViewById(R.id.item_pay_fee);
		TextView dateView = (TextView) convertView.findViewById(R.id.item_pay_date);
		TextView stateView = (TextView) convertView.findViewById(R.id.item_pay_state);

		PropertyFeeBill bill = activity.payList.get(position);
		titleView.setText(bill.getTitle());
		feeView.setText(bill.getFee() + activity.getString(R.string.yuan));
		if ("0".equals(bill.getStatus())) {
			dateView.setText(activity.getString(R.string.pay_end_date, bill.getEndDate()));
			stateView.setText(R.string.pay_go);
			convertView.setTag(position);
			convertView.setOnClickListener(this);
		} else {
			dateView.setText(activity.getString(R.string.pay_paid_time, StringUtil.formatDate(bill.getPayTime())));
			stateView.setText(R.string.pay_paid);
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// 缴费完成后返回时刷新列表（请求码 8）
		Intent intent = new Intent(activity, GzCheckPayActivity.class);
		intent.putExtra("entity", activity.payList.get((Integer) v.getTag()));
		activity.startActivityForResult(intent, 8);
	}
}
