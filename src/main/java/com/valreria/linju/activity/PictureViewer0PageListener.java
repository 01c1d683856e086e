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
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the title adds one. For example, the first of four pages shows
        // "1/4".
        this.activity.titleText.setText((position + 1) + "/" + this.activity.pageViews.size());
    }

}
