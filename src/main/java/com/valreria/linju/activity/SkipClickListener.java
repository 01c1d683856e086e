/*
 * Skip click handler: clears isRunning so AutoJumpRunnable will not jump again, then calls
 * jumpToNext with false.
 */
package com.valreria.linju.activity;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final GzWelcomeActivity activity;

    SkipClickListener(GzWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isRunning = false;
        activity.jumpToNext(false);
    }

}
