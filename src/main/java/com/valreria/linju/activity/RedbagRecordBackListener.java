/*
 * Closes the GzRedbagRecordActivity it was built with on click. It sets no result itself, unlike
 * the row listener that returns a chosen record.
 */
package com.valreria.linju.activity;

import android.view.View;

/**
 * Listener - 被点击时关闭当前页面的监听类。
 */
class RedbagRecordBackListener implements View.OnClickListener {

    final GzRedbagRecordActivity activity;

    /**
     * 构建被点击时关闭当前页面的监听类对象。
     * @param activity 指定当前 GzRedbagRecordActivity 实例。
     */
    RedbagRecordBackListener(GzRedbagRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
