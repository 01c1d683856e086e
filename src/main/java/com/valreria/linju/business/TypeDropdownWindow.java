/*
 * A full-screen popup that lists the owner's typeNames in a column on the right half of the
 * screen. Tapping an item goes to SearchOptionClickListener with that type name, and tapping
 * elsewhere goes to DialogDismissClickListener.
 */
package com.valreria.linju.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.util.ScreenUtil;

class TypeDropdownWindow extends PopupWindow {
    private Context context;
    final NeighborFragment owner;

    public TypeDropdownWindow(NeighborFragment neighborFragment, Context context) {
        super(context);
        owner = neighborFragment;
        this.context = context;
        initMenu();
    }

    private void initMenu() {
        // 整个背景，包括下方空白布局
        LinearLayout parent = new LinearLayout(context);
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.setOrientation(LinearLayout.VERTICAL);
        // The left padding of half the screen width pushes the items to the right half. Taps in
        // that padded area land on the parent, so they dismiss the popup.
        parent.setPadding(ScreenUtil.getScreenWidth() / 2, 0, 0, 0);
        parent.setOnClickListener(new DialogDismissClickListener(this));

        // Items are built once, so typeNames must already be filled when the window is
        // constructed.
        for (int i = 0; i < owner.typeNames.size(); i++) {
            // 每一项菜单
            View item = View.inflate(context,
                    R.layout.item_neighbor_dropmenu, null);
            TextView option = (TextView) item
                    .findViewById(R.id.item_neighbor_dropmenu_tv);
            String type = owner.typeNames.get(i);
            option.setText(type);
            // 每一项点击监听器
            item.setOnClickListener(new SearchOptionClickListener(this, type));
            parent.addView(item);
        }

        // With a null background, only the layout's own views are drawn behind the menu.
        this.setBackgroundDrawable(null);
        this.setContentView(parent);
        this.setAnimationStyle(R.style.neighbor_dropmenu);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
