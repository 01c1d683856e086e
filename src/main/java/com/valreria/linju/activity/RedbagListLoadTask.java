/*
 * Fetches one batch of red-bag records off the main thread and appends it to the activity's
 * redbagList. The first three execute arguments go to ServerApi.getRedBags unchanged. On
 * completion, the loading flag and indicator are cleared first, then either a failure toast is
 * shown or the adapter is told the list grew.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.model.RedEnvelopeRecord;
import com.valreria.linju.api.ServerApi;

import java.util.List;

/**
 * 异步任务 - 载入一批红包记录。
 */
class RedbagListLoadTask extends AsyncTask<String, Integer, List<RedEnvelopeRecord>> {

    final GzRedbagRecordActivity activity;

    /**
     * 构建异步任务。
     * @param activity 指定当前 Activity 实例。
     */
    RedbagListLoadTask(GzRedbagRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载一批红包记录。
     * @param params 调用 execute(Params...) 方法的参数的数组，前三个参数原样传给服务器接口。
     * @return 服务器接口返回的红包记录列表。
     */
    protected List<RedEnvelopeRecord> loadRecords(String... params) {
        // Passing fewer than three execute arguments throws ArrayIndexOutOfBoundsException on the
        // background thread.
        return ServerApi.getRedBags(params[0], params[1], params[2]);
    }

    /**
     * 收到红包记录载入完毕后的执行代码。
     * @param result 新收到的红包记录列表。
     */
    protected void showRecords(List<RedEnvelopeRecord> result) {
        // The flag is cleared on both outcomes, so the activity is not left marked as loading more
        // after a failed request.
        this.activity.loadingMore = false;
        this.activity.hideLoading();
        if (result == null) {
            GzRedbagRecordActivity.showToast(this.activity.getString(R.string.load_failed));
        } else {
            // Records are appended, not replaced, so each batch extends what earlier batches put
            // in the list.
            this.activity.redbagList.addAll(result);
            this.activity.adapter.notifyDataSetChanged();
        }
        super.onPostExecute(result);
    }

    @Override
    protected List<RedEnvelopeRecord> doInBackground(String... params) {
        return loadRecords(params);
    }

    @Override
    protected void onPostExecute(List<RedEnvelopeRecord> result) {
        showRecords(result);
    }

}
