/*
 * Opens the detail screen for one type "2" row of the list when the row is tapped. It hands over
 * the entry and its list position, and starts that screen for a result.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.model.GoodsOrder;

/**
 * Listener - 运营状态被点击时执行的监听类。
 */
class ActivityItemClickListener implements View.OnClickListener {

    /**
     * Package-visible link to the adapter; only its activity field is used, to build the Intent
     * and to start the next screen.
     */
    final StateListAdapter adapter;
    private final GoodsOrder order;
    private final int position;

    /**
     * 构造运营状态被点击时执行的监听类对象。
     * @param order 被点击的运营状态信息。
     * @param position 被点击状态信息的列表位置。
     */
    ActivityItemClickListener(StateListAdapter adapter, GoodsOrder order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Request code 3 lets the activity tell this result apart in onActivityResult. The
        // position extra records which index of stateList the detail screen was opened for.
        Intent intent = new Intent(this.adapter.activity, GzStateDetailActivity.class);
        intent.putExtra("stateEntity", this.order);
        intent.putExtra("position", this.position);
        this.adapter.activity.startActivityForResult(intent, 3);  // 传状态给详细页
    }

}
