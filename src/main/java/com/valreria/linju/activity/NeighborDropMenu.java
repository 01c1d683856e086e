/*
 * Builds a full-screen popup that lists the facility screen's facilities as filter options. The
 * constructor stores the activity and context before calling buildMenu, which reads
 * activity.facilities, so that list must be filled before the menu is created; later changes to
 * the list are not shown. Clicks on the blank root area or on the content background dismiss the
 * popup, and each option row gets a FilterOptionClickListener carrying its name.
 */
package com.valreria.linju.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.util.ScreenUtil;

/**
 * 社区筛选下拉菜单。
 */
class NeighborDropMenu extends PopupWindow {

    /**
     * 父类实例的引用。
     */
    final GzBasicFacilityActivity activity;

    /**
     * 菜单上下文。
     */
    private Context context;

    /**
     * 创建社区筛选下拉菜单。
     *
     * @param activity 父类实例。
     * @param context 下拉菜单上下文。
     */
    public NeighborDropMenu(GzBasicFacilityActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
        buildMenu();
    }

    /**
     * 构造筛选菜单。
     */
    private void buildMenu() {
        // 构造根布局。设置外观属性。
        LinearLayout root = new LinearLayout(context);
        // The root fills the popup, which is also sized MATCH_PARENT below, so every tap outside
        // the content lands on the root's close listener.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); // 最大跨度
        root.setOrientation(LinearLayout.VERTICAL);
        // Left padding of half the screen width pushes the content into the right half, leaving
        // the left half as blank root that closes the menu when tapped.
        root.setPadding(ScreenUtil.getScreenWidth() / 2, 0, 0, 0);
        root.setOnClickListener(new MenuCloseClickListener(this)); // 点击菜单空白处，关闭筛选菜单

        // 构造内容布局。设置外观属性。
        View menu_layout = View.inflate(context, R.layout.drop_menu_bg, null);
        menu_layout.setOnClickListener(new MenuBackgroundClickListener(this)); // 点击菜单内容背景，同样关闭筛选菜单
        LinearLayout container = (LinearLayout) menu_layout
                .findViewById(R.id.drop_menu_ll_bg);
        root.addView(menu_layout);

        // 构造菜单中的所有筛选选项。设置外观、响应属性。
        for (int i = 0; i < activity.facilities.size(); i++) {
            View view = View.inflate(context, R.layout.item_neighbor_dropmenu,
                    null);
            TextView itemText = (TextView) view
                    .findViewById(R.id.item_neighbor_dropmenu_tv);

            String name = activity.facilities.get(i).getName();
            itemText.setText(name);
            // The whole facility object is kept on the text view as its tag, next to the shown
            // name.
            itemText.setTag(activity.facilities.get(i));
            view.setOnClickListener(new FilterOptionClickListener(this, name));
            container.addView(view);
        }

        // 设置菜单属性。
        setBackgroundDrawable(null);
        // The background drawable is set to null just before, so only the inflated layouts are
        // drawn.
        setContentView(root);
        setAnimationStyle(R.style.neighbor_dropmenu);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
