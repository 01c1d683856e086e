/*
 * Bridges the picture option dialog to the add-state screen: the take-photo choice calls
 * capturePhoto and the pick choice calls pickImage on the held activity.
 */
package com.valreria.linju.activity;

import com.valreria.linju.dialog.PictureOptionListener;

class AddStateListener implements PictureOptionListener {

    final GzAddStateActivity activity;

    AddStateListener(GzAddStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        activity.capturePhoto();
    }

    @Override
    public void onPickPhoto() {
        activity.pickImage();
    }

}
