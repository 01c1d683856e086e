/*
 * Shows or hides the banner of GzPictureViewerActivity on each click, flipping its state every
 * time.
 */
package com.valreria.linju.activity;

import android.view.View;

/**
 * Listener - 显示和隐藏标题栏。
 */
class PictureViewerVisibilityListener implements View.OnClickListener {

    final GzPictureViewerActivity activity;

    /**
     * 构造显示和隐藏标题栏用的监听类。
     * @param activity 当前用到的 GzPictureViewerActivity 实例。
     */
    PictureViewerVisibilityListener(GzPictureViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as shown, so INVISIBLE or GONE both lead to VISIBLE. Hiding uses
        // GONE, which also frees the banner's space in the layout.
        if (activity.bannerLayout.getVisibility() == View.VISIBLE) {
            activity.bannerLayout.setVisibility(View.GONE);
        } else {
            activity.bannerLayout.setVisibility(View.VISIBLE);
        }
    }

}
