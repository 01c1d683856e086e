/*
 * Toggles the current user's like on a state: doInBackground first asks the server whether the
 * user has already praised it, then cancels or adds the praise and records which in liked;
 * onPostExecute shows a toast and moves the shown like count by one in the matching direction.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;

/**
 * 点赞请求异步任务。
 */
class StateDetailThumbUpTask extends AsyncTask<String, Void, String> {

    /**
     * 父类实例的引用。
     */
    final GzStateDetailActivity activity;

    /**
     * 动态编号。
     */
    private String stateId;

    /**
     * 标记是否已经点赞。
     */
    private boolean liked;

    /**
     * 创建点赞请求异步任务。
     *
     * @param activity 父类实例。
     * @param stateId  动态编号。
     */
    public StateDetailThumbUpTask(GzStateDetailActivity activity, String stateId) {
        this.activity = activity;
        this.stateId = stateId;
    }

    /**
     * 点赞请求。
     *
     * @param params 请求参数暂无。
     * @return 返回值是表示点赞结果的JSON字符串。
     */
    @Override
    protected String doInBackground(String... params) {
        String code = UserInfoDb.getInstance().getUsers().get(0).getUserCode();
        String result = ServerApi.getPraiseRemark("msg", code, stateId);
        if (result == null) {
            return null;
        } else if (result.equals("have")) {
            liked = false;
            return ServerApi.cancelPraise("msg", code, stateId);
        }

        liked = true;
        return ServerApi.praise("msg", code, stateId);
    }

    @Override
    protected void onPostExecute(String result) {
        // A null reply or "0" from the praise or cancel call counts as failure and leaves the
        // count unchanged.
        if (result == null || result.equals("0")) {
            GzStateDetailActivity.showToast(activity.getString(R.string.ygfc_thumbup_error));
        } else {
            if (liked) {
                GzStateDetailActivity.showToast(activity.getString(R.string.ygfc_thumbup_successful));
                String count = activity.stateEntity.getZno();
                // A null count is read as 0 before adding, so the first like shows 1.
                int value = Integer.parseInt(count == null ? "0" : count);
                activity.stateEntity.setZno((value + 1) + "");
                activity.refreshCounters();
            } else {
                GzStateDetailActivity.showToast(activity.getString(R.string.ygfc_been_praised));
                String count = activity.stateEntity.getZno();
                // A null count is read as 1 here, so cancelling gives 0 rather than -1.
                int value = Integer.parseInt(count == null ? "1" : count);
                activity.stateEntity.setZno((value - 1) + "");
                activity.refreshCounters();
            }
        }

        super.onPostExecute(result);
    }
}
