/*
 * Handles taps on a picture slot of the complaint form, where each slot's tag holds its Integer
 * index. A tag equal to the pathList size marks the trailing add slot and opens the picture popup
 * at the bottom of the root layout. Any lower index opens the picture viewer at that picture, with
 * the full path list.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

class ComplaintPictureClickListener implements View.OnClickListener {

    final GzBusinessComplaintActivity activity;

    ComplaintPictureClickListener(GzBusinessComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the activity reports itself busy.
        if (!activity.isBusy()) {
            int position = (Integer) v.getTag();
            // With an empty pathList only index 0 can match, so the single slot always opens the
            // popup.
            if (position == activity.pathList.size()) {
                activity.picturePopup.showAtLocation(activity.rootLayout, Gravity.BOTTOM, 0, 0);
            } else if (activity.pathList.size() > 0) {
                Intent intent = new Intent(activity, GzPictureViewerActivity.class);
                intent.putExtra("crntItem", position);
                intent.putStringArrayListExtra("pathList", activity.pathList);
                activity.startActivityForResult(intent, 1);
            }
        }
    }
}
