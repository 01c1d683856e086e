/*
 * Handles taps on the add-state screen's picture grid, reading each view's Integer tag as its
 * position in imagePaths.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

/**
 * 图片项点击监听器。
 */
class PhotoClickListener implements View.OnClickListener {

    /**
     * 父类实例的引用。
     */
    final GzAddStateActivity activity;

    /**
     * 创建图片项点击监听器。
     *
     * @param activity 父类实例。
     */
    PhotoClickListener(GzAddStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the loading state is shown.
        if (activity.isLoading()) {
            return;
        }

        int position = (Integer) v.getTag();
        // The position one past the last image is the add slot: with two images, tag 2 opens the
        // picture option dialog at the bottom and tags 0 and 1 open the viewer.
        if (position == activity.imagePaths.size()) {
            // 点击图片列表之后的一项，显示图片选项菜单。
            activity.photoDialog.showAtLocation(activity.titleText, Gravity.BOTTOM, 0, 0);
        } else {
            // 点击图片区域查看大图。
            if (activity.imagePaths.size() > 0) {
                Intent intent = new Intent(activity, GzPictureViewerActivity.class);
                intent.putExtra("crntItem", position);
                intent.putStringArrayListExtra("pathList", activity.imagePaths);
                // Request code 1 marks the viewer's result, keeping it apart from the time
                // screen's code 2.
                activity.startActivityForResult(intent, 1);
            }
        }
    }
}
