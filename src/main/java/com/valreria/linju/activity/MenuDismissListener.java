/*
 * Runs whenever the facility screen's drop menu popup is dismissed and resets arrowImage to the
 * selector_sanjiao_xia drawable, so the arrow is reset whichever way the menu was closed.
 */
package com.valreria.linju.activity;

import android.widget.PopupWindow;

import com.valreria.linju.R;

/**
 * 主菜单消失事件的监听器。
 */
class MenuDismissListener implements PopupWindow.OnDismissListener {

    /**
     * 父类实例的引用。
     */
    final GzBasicFacilityActivity activity;

    /**
     * 创建主菜单消失事件的监听器。
     *
     * @param activity 父类实例。
     */
    MenuDismissListener(GzBasicFacilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.arrowImage.setImageResource(R.drawable.selector_sanjiao_xia);
    }
}
