/*
 * Closes the GzMyStateActivity it was built with when the view it is attached to is clicked, which
 * returns to the screen below it on the back stack.
 */
package com.valreria.linju.activity;

import android.view.View;

/**
 * Listener - 被点击时关闭当前页面的监听类。
 */
class MyStateFinishListener implements View.OnClickListener {

    final GzMyStateActivity activity;

    /**
     * 构建被点击时关闭当前页面的监听类对象。
     * @param activity 指定当前 GzMyStateActivity 实例。
     */
    MyStateFinishListener(GzMyStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
