/*
 * Background task that asks ServerApi for the splash of the first stored user's community; on the
 * UI thread it clears the saved splash picture and link only when the server answers "0".
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.data.UserPrefs;
import com.valreria.linju.model.UserEntity;

import java.util.List;

/**
 * 加载闪屏图片：有闪屏时图片和链接由接口保存，下次启动时欢迎页显示；没有时清除已保存的闪屏
 */
class BannerLoadTask extends AsyncTask<Void, Void, String> {

	final GzMainActivity activity;

	BannerLoadTask(GzMainActivity activity) {
		this.activity = activity;
	}

	protected String loadFlash(Void... params) {
		List<UserEntity> users = UserInfoDb.getInstance().getUsers();
		if (users.size() == 0) {
			// With no stored user, null is returned without a request, so the saved splash stays
			// as it is.
			return null;
		}
		return ServerApi.getNewFlash(users.get(0).getCommunityCode());
	}

	protected void saveFlash(String result) {
		// "1" 时接口已保存图片和链接；"0" 表示当前没有闪屏；null 表示请求失败，保留原来的
		if ("0".equals(result)) {
			UserPrefs.getInstance().setFlashPic("");
			UserPrefs.getInstance().setFlashUrl("");
		}
		// The override routes through saveFlash, so AsyncTask's own onPostExecute is still reached
		// from here.
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadFlash(params);
	}

	@Override
	protected void onPostExecute(String result) {
		saveFlash(result);
	}
}
