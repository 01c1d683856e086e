package com.valreria.linju.activity;

import android.support.v4.view.ViewPager;

/**
 * Listener - 当滚动照片时被触发。
 */
class PictureViewer0PageListener implements ViewPager.OnPageChangeListener {

    final GzPictureViewer0Activity activity;

    /**
     * 构造当滚动照片时被触发的监听器类。
     * @param activity 当前用到的 GzPictureViewer0Activity 实例。
     */
    PictureViewer0PageListener(GzPictureViewer0Activity activity) {
        this.activity = activity;
    }

    /**
     * Only page selection updates the title; the scroll callbacks are left empty.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is zero-based, so the title adds one. For example, the first of four pages shows
        // "1/4".
        this.activity.titleText.setText(new StringBuilder().append(arg0 + 1).append("/").append(this.activity.pageViews.size()).toString());
    }

}
