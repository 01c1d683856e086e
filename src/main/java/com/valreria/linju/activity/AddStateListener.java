package com.valreria.linju.activity;

import com.valreria.linju.dialog.PictureOptionListener;

class AddStateListener implements PictureOptionListener {

    final GzAddStateActivity activity;

    AddStateListener(GzAddStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOption1() {
        activity.capturePhoto();
    }

    @Override
    public void onOption2() {
        activity.pickImage();
    }

}
