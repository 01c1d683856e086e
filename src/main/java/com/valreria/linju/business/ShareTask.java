/*
 * Asks the server for share content for the first stored user in the background, then on the main
 * thread passes it to ShareHelper for the target chosen by the clicked view id. The result is
 * split on '|' into two parts.
 */
package com.valreria.linju.business;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.main.ShareHelper;
import com.valreria.linju.model.UserEntity;

class ShareTask extends AsyncTask<Integer, Void, String> {

    private int shareType;
    final SharePopupWindow owner;

    ShareTask(SharePopupWindow sharePopupWindow) {
        owner = sharePopupWindow;
    }

    protected String buildShareContent(Integer...params) {
        // Stored here in the background step and read later in onPostExecute.
        shareType = params[0];
        UserEntity user = UserInfoDb.getInstance().getUsers().get(0);
        String userName = user.getUserCode();
        String alias = user.getAlias();
        // The alias is preferred; an empty alias falls back to the user code as the display name,
        // while the user code itself is still sent as the first argument.
        userName = alias.length() == 0 ? userName : alias;
        return ServerApi.sendRedBag(user.getUserCode(), userName);
    }

    protected void doShare(String joinUrl) {
        // A null server result only shows the share_failed toast through the owning fragment.
        if (null == joinUrl) {
            owner.owner.showToast(owner.owner.getActivity().getString(R.string.share_failed));
        }
        else {
            // The pipe is escaped because split takes a regular expression.
            String[] result = joinUrl.split("\\|");
            String title = owner.context.getString(R.string.app_name);

            switch (shareType) {

            case R.id.share_weixin:
                ShareHelper.getInstance().shareToWeChat(owner.context, title, result[0], result[1]);
                break;

            case R.id.share_pengyouquan:
                // The argument order differs from the other targets: the first result part comes
                // before the title.
                ShareHelper.getInstance().shareToWeChatTimeline(owner.context, result[0], title, result[1]);
                break;

            case R.id.share_qq:
                ShareHelper.getInstance().shareToQQ(owner.context, title, result[0], result[1]);
                break;

            case R.id.share_qqspace:
                ShareHelper.getInstance().shareToQzone(owner.context, title, result[0], result[1]);
                break;
            }
        }
        super.onPostExecute(joinUrl);
    }

    @Override
    protected String doInBackground(Integer... params) {
        return buildShareContent(params);
    }

    @Override
    protected void onPostExecute(String result) {
        doShare(result);
    }
}
