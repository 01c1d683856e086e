package com.valreria.linju.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The tapped record is returned with RESULT_OK as a Serializable extra.
        intent.putExtra("hongbaoEntity", activity.redbagList.get(position));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

}
