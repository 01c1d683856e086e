/*
 * Changes the user's password on the server and then in the local user database. params must hold
 * the UserEntity, the old password and the new password in that order; toString is called on both
 * passwords. onPostExecute treats null or "0" as failure and shows the failure message; otherwise
 * it saves the new password locally, shows success and closes the screen.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;

/**
 * 密码修改异步任务。
 */
class UpdatePasswordTask extends AsyncTask<Object, Void, String> {

    /**
     * 父类实例的引用。
     */
    final GzUpdatePasswordActivity activity;

    /**
     * 用户实体。
     */
    UserEntity user;

    /**
     * 新密码。
     */
    String newPassword;

    /**
     * 创建密码修改异步任务。
     *
     * @param activity 父类实例。
     */
    UpdatePasswordTask(GzUpdatePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * 修改密码实现。
     *
     * @param params 请求参数数组：用户实体、旧密码、新密码。
     * @return 返回表示是否修改成功的JSON字符串。
     */
    @Override
    protected String doInBackground(Object... params) {
        user = (UserEntity) params[0];
        String oldPassword = params[1].toString();
        newPassword = params[2].toString();
        return ServerApi.modifyPassword(user.getUserCode(), oldPassword,
                newPassword);
    }

    @Override
    protected void onPostExecute(String result) {
        activity.hideLoading();
        if (result == null || result.equals("0")) {
            GzUpdatePasswordActivity.showToast(activity.getString(R.string.xgmm_mgs_password4));
        } else {
            // Only the new password is stored, and only after the server accepted the change.
            user.setPassword(newPassword);
            UserInfoDb.getInstance().updateUser(user);
            GzUpdatePasswordActivity.showToast(activity.getString(R.string.xgmm_mgs_password5));
            activity.finish();
        }

        super.onPostExecute(result);
    }
}
