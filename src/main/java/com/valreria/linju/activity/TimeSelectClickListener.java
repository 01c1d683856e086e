/*
 * Opens the time screen from the add-state screen with request code 2, keeping its result apart
 * from the picture viewer's code 1; taps while loading is shown are ignored.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.View;

/**
 * 日期项点击监听器。
 */
class TimeSelectClickListener implements View.OnClickListener {

    /**
     * 父类实例的引用。
     */
    final GzAddStateActivity activity;

    /**
     * 创建日期项点击监听器。
     *
     * @param activity 父类实例。
     */
    TimeSelectClickListener(GzAddStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isLoading()) {
            return;
        }

        Intent intent = new Intent(activity, GzTimeActivity.class);
        activity.startActivityForResult(intent, 2);
    }
}
