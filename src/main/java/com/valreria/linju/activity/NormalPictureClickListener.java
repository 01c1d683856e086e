/*
 * Starts the picture viewer from a thumbnail in a row whose type is neither "3" nor "2". It sends
 * along all of the entry's first-URL list plus the tapped index, so the viewer opens at that
 * picture.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.model.GoodsOrder;

import java.util.ArrayList;

/**
 * Listener - 运营状态中图片被点击时执行的监听类。
 */
class NormalPictureClickListener implements View.OnClickListener{

    final StateListAdapter adapter;
    private final GoodsOrder order;

    /**
     * 构造运营状态中图片被点击时执行的监听类对象。
     * @param order 被点击的运营状态信息。
     */
    NormalPictureClickListener(StateListAdapter adapter, GoodsOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, GzPictureViewer0Activity.class);
        // The tag holds the slot index 0 to 5 that StateListAdapter stored as an Integer. It is
        // read back through its string form, and a missing tag throws.
        String which = v.getTag().toString();
        intent.putExtra("crntItem", Integer.valueOf(which));
        // putStringArrayListExtra needs an ArrayList, so this cast succeeds only when
        // getFirstUrlList returns one.
        ArrayList<String> urlList = (ArrayList<String>) this.order.getFirstUrlList();
        intent.putStringArrayListExtra("urlList", urlList);
        this.adapter.activity.startActivity(intent);
    }

}
