/*
 * Closes the filter drop menu when its content background is clicked; NeighborDropMenu sets it on
 * the inflated menu layout, so taps there dismiss the popup too.
 */
package com.valreria.linju.activity;

import android.view.View;

/**
 * 菜单内容背景点击事件的监听器。
 */
class MenuBackgroundClickListener implements View.OnClickListener {

    /**
     * 父类实例的引用。
     */
    final NeighborDropMenu menu;

    /**
     * 创建菜单内容背景点击事件的监听器。
     *
     * @param menu 父类实例。
     */
    MenuBackgroundClickListener(NeighborDropMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // 点击筛选菜单内容背景时，关闭筛选菜单。
        menu.dismiss();
    }
}
