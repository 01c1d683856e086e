/*
 * Deletes the picture currently shown in GzPictureViewerActivity when a button of the delete
 * dialog is clicked. Its path and its page are removed at the same index, so pathList and
 * pageViews stay aligned.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

/**
 * Listener - 调出的“是否删除此张照片”对话框中的按钮被点击时执行的事件监听处理类。
 */
class PictureDeleteDialogListener implements DialogInterface.OnClickListener {

    final GzPictureViewerActivity activity;

    /**
     * 构造“是否删除此张照片”对话框中的按钮被点击时执行的事件监听处理类。
     * @param activity 当前用到的 GzPictureViewerActivity 实例。
     */
    PictureDeleteDialogListener(GzPictureViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not read, so any dialog button given this listener deletes the
        // current picture.
        int index = activity.viewPager.getCurrentItem();
        activity.pathList.remove(index);
        activity.pageViews.remove(index);
        // Once the last picture is removed, the viewer finishes with its result. Otherwise the
        // pager is refreshed and the title becomes current item plus one over the remaining count,
        // for example "1/3" after deleting from four on the first page.
        if (activity.pageViews.size() == 0) {
            activity.finishWithResult();
        } else {
            activity.adapter.notifyDataSetChanged();
            activity.titleView.setText((activity.viewPager.getCurrentItem() + 1) + "/" + activity.pathList.size());
        }
    }

}
