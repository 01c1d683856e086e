/*
 * Forwards the picture-option dialog's two choices, take photo or pick photo, to the matching
 * methods of the complaint activity.
 */
package com.valreria.linju.activity;

import com.valreria.linju.dialog.PictureOptionListener;

class ComplaintCallback implements PictureOptionListener {

    final GzBusinessComplaintActivity activity;

    ComplaintCallback(GzBusinessComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        activity.takePhoto();
    }

    @Override
    public void onPickPhoto() {
        activity.pickPhoto();
    }
}
