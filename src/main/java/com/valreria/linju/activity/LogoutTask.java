package com.valreria.linju.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.main.AppManager;
import com.valreria.linju.model.UserEntity;

import java.util.List;

/**
 * 退出登录：通知服务器，清除本地缓存，回到登录页
 */
class LogoutTask extends AsyncTask<String, Void, String> {

	final GzAccountManagementActivity activity;

	LogoutTask(GzAccountManagementActivity activity) {
		this.activity = activity;
	}

	protected String logout(String... params) {
		List<UserEntity> users = UserInfoDb.getInstance().getUsers();
		if (users.size() == 0) {
			return null;
		}
		return ServerApi.logout(users.get(0).getUserCode());
	}

	protected void onLogoutResult(String result) {
		activity.hideLoading();
		if ("1".equals(result)) {
			AppManager.getInstance().clearCaches();
			// 清空任务栈，返回键不能再回到主页
			Intent intent = new Intent(activity, GzLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
			activity.finish();
		} else {
			GzAccountManagementActivity.showToastRes(R.string.logout_failed);
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return logout(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onLogoutResult(result);
	}
}
