/*
 * Loads the comments of the state shown in the detail screen off the main thread and puts them in
 * the screen's list. onPreExecute shows the loading view, doInBackground asks the server for
 * comments of type msg keyed by the state id, and onPostExecute hides loading, then shows a
 * load-failed toast on a null result or else replaces itemList and tells the adapter to redraw.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.CommunityPost;

import java.util.List;

/**
 * 评论列表异步任务。
 */
class CommentListTask extends AsyncTask<Void, Void, List<CommunityPost>> {

    /**
     * 父类实例的引用。
     */
    final GzStateDetailActivity activity;

    /**
     * 创建评论列表异步任务。
     *
     * @param activity 父类实例。
     */
    CommentListTask(GzStateDetailActivity activity) {
        this.activity = activity;
    }

    // 处理事件 从服务器加载评论列表
    @Override
    protected List<CommunityPost> doInBackground(Void... params) {
        return ServerApi.getComments("msg", activity.stateEntity.getId());
    }

    /**
     * 更新评论列表。
     *
     * @param result 评论列表。
     */
    @Override
    protected void onPostExecute(List<CommunityPost> result) {
        activity.hideLoading();
        if (result == null) {
            Toast.makeText(activity, activity.getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
        } else {
            // The list is replaced, not merged, so an empty result clears the comments shown
            // before.
            activity.itemList = result;
            activity.stateAdapter.notifyDataSetChanged();
        }

        super.onPostExecute(result);
    }

    /**
     * 显示加载动画。
     */
    @Override
    protected void onPreExecute() {
        activity.showLoading();
        super.onPreExecute();
    }
}
