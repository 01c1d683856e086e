/*
 * Loads one page of the current user's own entries in the background and appends it to the
 * activity's stateList. The user code comes from the first stored user, and the first two execute
 * arguments are passed on unchanged. On completion, the loading indicator and both list-view
 * refresh states are stopped before the outcome is shown, so the list is not left in a loading
 * state.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.GoodsOrder;
import com.valreria.linju.api.ServerApi;

import java.util.List;

/**
 * 异步任务 - 按分页分批载入用户本人发表的运营状态列表。
 */
class StateListLoadTask extends AsyncTask<String, Integer, List<GoodsOrder>> {

    final GzMyStateActivity activity;

    /**
     * 构建异步任务。
     * @param activity 指定当前 Activity 实例。
     */
    StateListLoadTask(GzMyStateActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载一批用户状态列表。
     * @param params 调用 execute(Params...) 方法的参数的数组，前两个参数原样传给服务器接口。
     * @return 服务器接口返回的状态列表。
     */
    protected List<GoodsOrder> loadStates(String... params) {
        // get(0) throws when no user is stored, and that failure happens on the background thread.
        String userCode = UserInfoDb.getInstance().getUsers().get(0).getUserCode();
        // Fewer than two execute arguments cause ArrayIndexOutOfBoundsException here.
        return ServerApi.getUserList(userCode, params[0], params[1]);
    }

    /**
     * 收到运营状态信息列表载入完毕后的执行代码。
     * @param momentList 新收到的运营状态信息列表。
     */
    protected void showStates(List<GoodsOrder> momentList) {
        activity.hideLoading();
        // Both the load-more and the refresh states are stopped, whichever one started this task.
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
        if (momentList == null) {
            // A null reply leaves stateList unchanged and only shows the load_failed toast.
            GzMyStateActivity.showToastRes(R.string.load_failed);
        } else {
            // Entries are appended and never replace earlier ones, so any reset of stateList has
            // to happen before the task runs.
            activity.stateList.addAll(momentList);
            activity.stateAdapter.notifyDataSetChanged();
        }
        super.onPostExecute(momentList);
    }

    @Override
    protected List<GoodsOrder> doInBackground(String... params) {
        return loadStates(params);
    }

    @Override
    protected void onPostExecute(List<GoodsOrder> result) {
        showStates(result);
    }

}
