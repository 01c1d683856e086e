/*
 * Fetches the community data version for the first stored user in the background. On the UI thread
 * it reloads the home data when the version differs from the one saved in UserPrefs; for example,
 * saved 3 and server 4 trigger loadHomeData().
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.data.UserPrefs;
import com.valreria.linju.model.UserEntity;

import java.util.List;

/**
 * 检查小区数据版本，版本变化时重新加载首页数据
 */
class CommunityVersionTask extends AsyncTask<Void, Void, Integer> {

	final GzMainActivity activity;

	CommunityVersionTask(GzMainActivity activity) {
		this.activity = activity;
	}

	protected Integer loadVersion(Void... params) {
		List<UserEntity> users = UserInfoDb.getInstance().getUsers();
		if (users.size() == 0) {
			// Without users this returns -1, the same value checkVersion treats as a failed
			// request, so nothing reloads.
			return -1;
		}
		return ServerApi.getCommunityVersion(users.get(0).getCommunityCode());
	}

	protected void checkVersion(Integer version) {
		// -1 表示请求失败，不做处理；版本号不同时重新加载数据，新版本号由加载任务保存
		if (version != null && version != -1
				&& version != UserPrefs.getInstance().getCommunityVersion()) {
			activity.loadHomeData();
		}
		super.onPostExecute(version);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return loadVersion(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		checkVersion(result);
	}
}
