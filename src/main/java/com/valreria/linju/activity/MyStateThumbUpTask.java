/*
 * Sends a like for one entry in the background and shows the outcome on the UI thread.
 * doInBackground first asks the server whether the current user already liked the entry, and sends
 * the like only if not. onPostExecute shows one of three toasts. On success it also raises the
 * count by one in both the count view and the entry stored at position in the activity's
 * stateList.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.GoodsOrder;
import com.valreria.linju.api.ServerApi;

/**
 * 异步任务 - 当用户点击了某条运营状态后的赞时执行。
 */
class MyStateThumbUpTask extends AsyncTask<String, Integer, String>{

    final GzMyStateActivity activity;
    private GoodsOrder state;
    private int position;
    private String stateId;
    private TextView countView;

    /**
     * 构建异步任务。
     * @param activity 指定当前 Activity 实例。
     * @param state 指定被操作的状态信息实例。
     * @param position 指定状态信息在列表中的位置。
     * @param stateId 指定状态信息的 ID 号。
     * @param countView 显示点赞数的控件。
     */
    public MyStateThumbUpTask(GzMyStateActivity activity, GoodsOrder state, int position, String stateId, TextView countView) {
        this.activity = activity;
        this.state = state;
        this.position = position;
        this.stateId = stateId;
        this.countView = countView;
    }

    /**
     * 为服务器发一个赞。如果还没赞过，则点赞；如果赞过，则返回 "have"。
     * @param params 无参数。
     * @return 若查询失败，则返回 null；若已赞过，则返回 "have"；否则返回点赞接口的结果。
     */
    protected String thumbUp(String... params) {
        // The current user is the first stored user record; with none stored, get(0) throws on the
        // background thread.
        String userCode = UserInfoDb.getInstance().getUsers().get(0).getUserCode();
        String result = ServerApi.getPraiseRemark("msg", userCode, stateId);
        if (result == null) {
            return null;
        }
        // Any reply from the check other than "have" counts as not yet liked, and the reply to the
        // like call then becomes the result.
        if (!result.equals("have")) {
            result = ServerApi.praise("msg", userCode, stateId);
        }
        return result;
    }

    /**
     * 当服务器点赞操作执行完毕后会回调此方法。如果点赞成功，则点赞数加 1；否则弹出 Toast 消息提示。
     * @param result 点赞操作的结果；null 或 "0" 表示失败，"have" 表示已赞过。
     */
    protected void showThumbUpResult(String result) {
        // A null or "0" reply means failure, "have" means already liked, and every other reply
        // counts as success.
        if (result == null || result.equals("0")) {
            GzMyStateActivity.showToast(activity.getString(R.string.ygfc_thumbup_error));
        } else if (result.equals("have")){
            GzMyStateActivity.showToast(activity.getString(R.string.ygfc_been_praised));
        } else {
            GzMyStateActivity.showToast(activity.getString(R.string.ygfc_thumbup_successful));
            // A missing count is read as zero, so a first like shows 1, and "4" becomes "5" in
            // both the view and the entry. A non-numeric count makes parseInt throw.
            String countText = state.getZno();
            if (countText == null) {
                countText = "0";
            }
            int count = Integer.parseInt(countText);
            this.countView.setText(String.valueOf(count + 1));
            state.setZno(String.valueOf(count + 1));
            // Storing the entry back at position lets the adapter show the new count when it
            // rebuilds this row.
            activity.stateList.set(position, state);
        }
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... params) {
        return thumbUp(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showThumbUpResult(result);
    }

}
