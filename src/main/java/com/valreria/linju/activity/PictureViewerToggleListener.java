/*
 * Shows or hides the banner of GzPictureViewer0Activity on each click, flipping its state every
 * time.
 */
package com.valreria.linju.activity;

import android.view.View;

/**
 * Listener - 显示和隐藏标题栏。
 */
class PictureViewerToggleListener implements View.OnClickListener {

    final GzPictureViewer0Activity activity;

    /**
     * 构造显示和隐藏标题栏用的监听类。
     * @param activity 当前用到的 GzPictureViewer0Activity 实例。
     */
    PictureViewerToggleListener(GzPictureViewer0Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as shown, so a banner that is INVISIBLE or GONE becomes VISIBLE.
        // Hiding uses GONE, which also frees the banner's layout space.
        if (this.activity.bannerLayout.getVisibility() == View.VISIBLE) {
            this.activity.bannerLayout.setVisibility(View.GONE);
        } else {
            this.activity.bannerLayout.setVisibility(View.VISIBLE);
        }
    }

}
