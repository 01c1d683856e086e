/*
 * Posts a comment on the shown state and, on success, adds it to the list locally without
 * reloading. doInBackground fills the draft CommunityPost from the first stored user and the text
 * in params[0], then submits the same data to the server; onPostExecute puts the draft at the top
 * of itemList and raises the reply count.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.CommunityPost;
import com.valreria.linju.model.UserEntity;

import java.util.ArrayList;

/**
 * 评论请求异步任务。
 */
class ReleaseStateTask extends AsyncTask<String, Void, String> {

    /**
     * 父类实例的引用。
     */
    final GzStateDetailActivity activity;

    /**
     * 新发表的评论。
     */
    private CommunityPost draft = new CommunityPost();

    /**
     * 创建评论请求异步任务。
     *
     * @param activity 父类实例。
     */
    ReleaseStateTask(GzStateDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 评论请求。
     *
     * @param params 评论内容。
     * @return 返回表示发表评论结果的JSON字符串。
     */
    @Override
    protected String doInBackground(String... params) {
        UserEntity entity = UserInfoDb.getInstance().getUsers().get(0);
        draft.setContent(params[0]);
        draft.setCreateTime(String.valueOf(System.currentTimeMillis()));
        draft.setObjId(activity.stateEntity.getId());
        draft.setPosterCode(entity.getUserCode());
        draft.setPosterName(entity.getAlias());
        // Only the picture url is turned into an empty string when null; the alias is stored and
        // sent as is.
        draft.setPosterPic(entity.getUrl() == null ? "" : entity.getUrl());
        draft.setType("msg");
        return ServerApi.submitComment("msg", activity.stateEntity.getId(), entity.getUserCode(), entity.getAlias(),
                entity.getUrl() == null ? "" : entity.getUrl(), params[0], String.valueOf(System.currentTimeMillis()), "");
    }

    // 更新评论列表,若评论列表为空则创建评论列表
    @Override
    protected void onPostExecute(String result) {
        activity.hideLoading();
        if (result == null) {
            GzStateDetailActivity.showToastRes(R.string.release_failed);
        } else {
            GzStateDetailActivity.showToastRes(R.string.release_succeed);
            activity.commentEdit.setText("");
            // itemList can still be null, e.g. when loading the comment list failed, so a new list
            // is made to hold this first entry.
            if (activity.itemList == null) {
                activity.itemList = new ArrayList<>();
            }

            activity.itemList.add(0, draft);
            activity.stateAdapter.notifyDataSetChanged();
            // Selecting the header view count scrolls to the first row after any header rows,
            // where the new comment now sits.
            activity.listView.setSelection(activity.listView.getHeaderViewsCount());
            // Pno holds the reply count as a string; it is parsed, increased and stored back, e.g.
            // "4" becomes "5", before refreshCounters updates the shown numbers.
            activity.stateEntity.setPno((Integer.valueOf(activity.stateEntity.getPno()) + 1) + "");
            activity.refreshCounters();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
        super.onPreExecute();
    }
}
