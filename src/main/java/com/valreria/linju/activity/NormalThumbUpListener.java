/*
 * Runs a background like request when the like area of a row whose type is neither "3" nor "2" is
 * tapped. MyStateThumbUpTask then updates the count view and the entry at this position.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.widget.TextView;

import com.valreria.linju.model.GoodsOrder;

/**
 * Listener - 当用户点击了某条运营状态后的赞时执行。
 */
class NormalThumbUpListener implements View.OnClickListener {

    final StateListAdapter adapter;
    private final GoodsOrder order;
    private final int position;
    private final TextView countView;

    /**
     * 构造在用户点击某条运营状态信息时执行的监听处理类。
     * @param order 被点击的运营状态信息。
     * @param position 被点击状态信息的列表位置。
     * @param countView 显示点赞数的控件。
     */
    NormalThumbUpListener(StateListAdapter adapter, GoodsOrder order, int position, TextView countView) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new task because an AsyncTask runs once. The empty argument array is
        // enough, since the entry, position, id and view travel in the constructor.
        new MyStateThumbUpTask(this.adapter.activity, this.order, this.position, this.order.getId(), this.countView).execute(new String[0]);
    }

}
