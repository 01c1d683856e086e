/*
 * Fetches the pay account for one identifier in the background and shows its red-bag figure on the
 * activity's count button. Only the first execute argument is used. A null reply shows a toast and
 * leaves the button text as it was.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.model.WithdrawRecord;
import com.valreria.linju.api.ServerApi;

/**
 * 异步任务 - 载入账户信息并显示红包数。
 */
class RedbagScoreLoadTask extends AsyncTask<String, Integer, WithdrawRecord> {

    final GzRedbagRecordActivity activity;

    /**
     * 构建异步任务。
     * @param activity 指定当前 Activity 实例。
     */
    RedbagScoreLoadTask(GzRedbagRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载账户信息。
     * @param params 调用 execute(Params...) 方法的参数的数组，第一个参数传给服务器接口。
     * @return 服务器接口返回的账户信息。
     */
    protected WithdrawRecord loadScore(String... params) {
        // Calling execute with no arguments throws ArrayIndexOutOfBoundsException here, on the
        // background thread.
        return ServerApi.getPayAccount(params[0]);
    }

    /**
     * 收到账户信息载入完毕后的执行代码。失败时提示消息，否则显示红包数。
     * @param result 新收到的账户信息。
     */
    protected void showScore(WithdrawRecord result) {
        if (result == null) {
            GzRedbagRecordActivity.showToast(this.activity.getString(R.string.zhgl_jf_msg));
        } else {
            // The value from getRedBag fills the placeholder of the zhgl_hb_count format string.
            this.activity.countButton.setText(this.activity.getString(R.string.zhgl_hb_count, result.getRedBag()));
        }
        super.onPostExecute(result);
    }

    @Override
    protected WithdrawRecord doInBackground(String... params) {
        return loadScore(params);
    }

    @Override
    protected void onPostExecute(WithdrawRecord result) {
        showScore(result);
    }

}
