package com.valreria.linju.activity;

import android.support.v4.view.ViewPager;

/**
 * Listener - 当滚动照片时被触发。
 */
class PictureViewerPageListener implements ViewPager.OnPageChangeListener {

    final GzPictureViewerActivity activity;

    /**
     * 构造当滚动照片时被触发的监听器类。
     * @param activity 当前用到的 GzPictureViewerActivity 实例。
     */
    PictureViewerPageListener(GzPictureViewerActivity activity) {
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
        this.activity.titleView.setText((position + 1) + "/" + this.activity.pageViews.size());
    }

}
