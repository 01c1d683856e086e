package com.valreria.linju.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Listener - 红包列表项被点击时执行的监听类。
 */
class RedbagItemClickListener implements AdapterView.OnItemClickListener {

    final GzRedbagRecordActivity activity;

    /**
     * 构建红包列表项被点击时执行的监听类对象。
     * @param activity 指定当前 GzRedbagRecordActivity 实例。
     */
    RedbagItemClickListener(GzRedbagRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        // The tapped record is returned with RESULT_OK. It must be Serializable, or this cast
        // throws.
        intent.putExtra("hongbaoEntity", (Serializable) activity.redbagList.get(arg2));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

}
