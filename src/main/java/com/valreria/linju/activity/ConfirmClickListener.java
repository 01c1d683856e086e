/*
 * Click handler for the guide's confirm button: it leaves the welcome screen and stores that the
 * guide need not be shown again.
 */
package com.valreria.linju.activity;

import android.view.View;

import com.valreria.linju.data.UserPrefs;

class ConfirmClickListener implements View.OnClickListener {

    final GzWelcomeActivity activity;

    ConfirmClickListener(GzWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jumpToNext(false);
        UserPrefs.getInstance().setNeedGuide(false);
    }

}
