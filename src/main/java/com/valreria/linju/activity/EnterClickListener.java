/*
 * Click handler that clears the welcome screen's isRunning flag, so AutoJumpRunnable will not jump
 * again, and then calls jumpToNext with true.
 */
package com.valreria.linju.activity;

import android.view.View;

class EnterClickListener implements View.OnClickListener {

    final GzWelcomeActivity activity;

    EnterClickListener(GzWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isRunning = false;
        activity.jumpToNext(true);
    }

}
