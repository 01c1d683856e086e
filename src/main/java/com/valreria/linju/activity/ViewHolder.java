/*
 * Plain holder for one row's avatar, name, date and content views, tied to the state detail
 * screen; the view fields start null and are set by the code that uses it.
 */
package com.valreria.linju.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView适配器需要的Holder对象。
 */
class ViewHolder {

    /**
     * 父类实例的引用。
     */
    final GzStateDetailActivity activity;

    /**
     * 视图。
     */
    ImageView avatar;
    TextView nameView;
    TextView dateView;
    TextView contentView;

    /**
     * 创建Holder对象。
     *
     * @param activity 父类实例。
     */
    ViewHolder(GzStateDetailActivity activity) {
        this.activity = activity;
    }

}
