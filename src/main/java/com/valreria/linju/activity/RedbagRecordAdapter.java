/*
 * Turns each red-bag record in the activity's redbagList into one list row. getView inflates the
 * row layout only when no recycled view is supplied. It then compares the record's valid time with
 * the current time and shows one of two sub-layouts, filling that one's time and amount. The
 * adapter keeps no data of its own and reads redbagList on every call, so changes there show after
 * notifyDataSetChanged.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.RedEnvelopeRecord;
import com.valreria.linju.util.StringUtil;

import java.util.Date;

/**
 * 列表 - 显示单个红包的使用情况。
 */
class RedbagRecordAdapter extends BaseAdapter {

    final GzRedbagRecordActivity activity;

    /**
     * 构造列表适配器。
     * @param activity 指定当前 Activity 实例。
     */
    RedbagRecordAdapter(GzRedbagRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.redbagList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.redbagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reusing convertView is possible because both branches below set the visibility of both
        // sub-layouts, so a recycled row never keeps the other layout showing.
        if (view == null) {
            view = View.inflate(activity, R.layout.item_red_envelope, null);
        }

        RedEnvelopeRecord record = activity.redbagList.get(position);
        RelativeLayout wgqLayout = (RelativeLayout) view.findViewById(R.id.rl_wgq);
        RelativeLayout ygqLayout = (RelativeLayout) view.findViewById(R.id.rl_ygq);
        TextView yTime = (TextView) view.findViewById(R.id.y_time);
        TextView yMoney = (TextView) view.findViewById(R.id.y_money);
        TextView wTime = (TextView) view.findViewById(R.id.w_time);
        TextView wMoney = (TextView) view.findViewById(R.id.w_money);
        // The valid time is parsed as milliseconds and compared with Date.getTime. A value below
        // now selects the ygq layout, and an equal or later one selects the wgq layout; for
        // example, 1000 is in the past, so ygq shows. A non-numeric value makes parseLong throw.
        if (Long.parseLong(record.getValidTime()) < new Date().getTime()) {
            ygqLayout.setVisibility(View.VISIBLE);
            wgqLayout.setVisibility(View.GONE);
            yTime.setText(this.activity.getString(R.string.zhgl_hb_time, StringUtil.formatDateTime(Long.parseLong(record.getValidTime()))));
            // The amount string follows the ￥ sign exactly as stored, with no number formatting.
            yMoney.setText("￥" + record.getRedBagSum());
        } else {
            ygqLayout.setVisibility(View.GONE);
            wgqLayout.setVisibility(View.VISIBLE);
            // The formatted time fills the placeholder of the zhgl_hb_time string, the same way as
            // in the other branch.
            wTime.setText(this.activity.getString(R.string.zhgl_hb_time, StringUtil.formatDateTime(Long.parseLong(record.getValidTime()))));
            wMoney.setText("￥" + record.getRedBagSum());
        }

        return view;
    }

}
