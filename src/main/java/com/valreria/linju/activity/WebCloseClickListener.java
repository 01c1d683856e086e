/*
 * Click handler that finishes the web screen without setting a result, so a caller that started it
 * for a result gets the canceled code.
 */
package com.valreria.linju.activity;

import android.view.View;

/**
 * 关闭网页界面的点击监听器。
 */
class WebCloseClickListener implements View.OnClickListener {

    /**
     * 父类实例的引用。
     */
    final GzWebActivity activity;

    /**
     * 创建关闭网页界面的点击监听器。
     *
     * @param activity 父类实例。
     */
    WebCloseClickListener(GzWebActivity activity) {
        this.activity = activity;
    }

    // 处理事件 返回前一界面
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
