/*
 * Changes the user's alias on the server and, on success, locally. doInBackground takes the
 * UserEntity from params[0] and the new alias from params[1], keeping both in fields for
 * onPostExecute, and sends only the level and alias with the other fields null. On a null reply it
 * shows a failure toast; otherwise it stores the alias in the user database and returns it with
 * RESULT_OK before finishing.
 */
package com.valreria.linju.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;

/**
 * 昵称修改异步任务。
 */
class UpdateAliasTask extends AsyncTask<Object, Void, String> {

    /**
     * 父类实例的引用。
     */
    final GzUpdateAliasActivity activity;

    /**
     * 用户信息。
     */
    UserEntity user;

    /**
     * 新昵称。
     */
    String alias;

    /**
     * 创建昵称修改异步任务。
     *
     * @param activity 父类实例。
     */
    UpdateAliasTask(GzUpdateAliasActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Object... params) {
        user = (UserEntity) params[0];
        alias = params[1].toString();
        return ServerApi.updateUser(user.getLevel() + "", alias, null, null,
                null, null, null);
    }

    @Override
    protected void onPostExecute(String result) {
        activity.hideLoading();
        if (result == null) {
            GzUpdateAliasActivity.showToast(activity.getString(R.string.xgmm_mgs_password4));
        } else {
            GzUpdateAliasActivity.showToast(activity.getString(R.string.xgmm_mgs_password5));
            // The local record changes only after the server replied, so a failed request leaves
            // it as it was.
            user.setAlias(alias);
            UserInfoDb.getInstance().updateUser(user);

            Intent intent = new Intent();
            intent.putExtra("alias", alias);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

        super.onPostExecute(result);
    }
}
