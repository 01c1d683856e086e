/*
 * Dismisses the filter drop menu; NeighborDropMenu sets it on its root layout, whose left padding
 * of half the screen width leaves a blank area that closes the menu.
 */
package com.valreria.linju.activity;

import android.view.View;

/**
 * 菜单关闭点击事件的监听器。
 */
class MenuCloseClickListener implements View.OnClickListener {

    /**
     * 父类实例的引用。
     */
    final NeighborDropMenu menu;

    /**
     * 创建菜单关闭点击事件的监听器。
     *
     * @param menu 父类实例。
     */
    MenuCloseClickListener(NeighborDropMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
