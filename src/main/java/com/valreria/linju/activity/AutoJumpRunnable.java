/*
 * Runnable for the welcome screen that either builds the guide pages or leaves the screen,
 * depending on the stored need-guide preference.
 */
package com.valreria.linju.activity;

import com.valreria.linju.data.UserPrefs;

class AutoJumpRunnable implements Runnable {

    final GzWelcomeActivity activity;

    AutoJumpRunnable(GzWelcomeActivity activity) {
        this.activity = activity;
    }

    // 需要引导时显示引导页，否则在仍运行时自动跳转
    @Override
    public void run() {
        if (UserPrefs.getInstance().getNeedGuide()) {
            activity.initGuidePages();
        }
        else {
            // Skipped when isRunning is false; the skip and enter click handlers clear it before
            // jumping themselves, so this run does not jump a second time.
            if (activity.isRunning) {
                activity.jumpToNext(false);
            }
        }
    }

}
