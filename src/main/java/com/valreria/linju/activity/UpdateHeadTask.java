/*
 * Sends a new head image name for the user to the server from the account screen. params[0] is the
 * image name; it is kept in imageName because onPostExecute builds the stored url from it. Any
 * exception from the request is printed and turns into a null result, which counts as failure.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ImageUrls;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.main.ImageLoader;

/**
 * 头像修改异步任务。
 */
class UpdateHeadTask extends AsyncTask<String, Void, String> {

    /**
     * 父类实例的引用。
     */
    final GzAccountManagementActivity activity;

    /**
     * 新头像。
     */
    String imageName = "";

    /**
     * 创建头像修改异步任务。
     *
     * @param activity 父类实例。
     */
    UpdateHeadTask(GzAccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;

        imageName = params[0];
        try {
            result = ServerApi.updateUser(activity.user.getLevel() + "", null,
                    params[0], null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.hideLoading();

        // An empty reply counts as failure just like null, and the user record is left unchanged.
        if (result == null || result.length() == 0) {
            GzAccountManagementActivity.showToastRes(R.string.zhgl_head_mgs);
        } else {
            // On success the url is built from the image name, saved to the user database and
            // shown at once in headImage.
            activity.user.setUrl(ImageUrls.buildImageUrl(imageName));
            UserInfoDb.getInstance().updateUser(activity.user);
            ImageLoader.getInstance().display(activity.user.getUrl(),
                    activity.headImage);
            GzAccountManagementActivity.showToastRes(R.string.zhgl_head_mgs1);
        }

        super.onPostExecute(result);
    }
}
