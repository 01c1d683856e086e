package com.valreria.linju.activity;

import android.os.AsyncTask;
import android.view.View;

import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.data.UserPrefs;
import com.valreria.linju.model.UserEntity;

import java.util.List;

/**
 * 查询上次查看之后的新邻里动态数量，在邻里标签上显示
 */
class UnreadCountTask extends AsyncTask<Void, Void, String> {

	final GzMainActivity activity;

	UnreadCountTask(GzMainActivity activity) {
		this.activity = activity;
	}

	protected String loadCount(Void... params) {
		List<UserEntity> users = UserInfoDb.getInstance().getUsers();
		if (users.size() == 0) {
			return null;
		}
		// 上次查看的最新动态id，从未查看时为 -1
		String lastId = String.valueOf(UserPrefs.getInstance().getCheckState());
		return ServerApi.checkState(users.get(0).getCommunityCode(), lastId);
	}

	protected void showCount(String result) {
		// 请求失败时不改变标记
		if (result != null) {
			int count = 0;
			try {
				count = Integer.parseInt(result.trim());
			} catch (NumberFormatException e) {
				count = 0;
			}
			if (count > 0) {
				activity.newStateCountView.setText(String.valueOf(count));
				activity.newStateFlagLayout.setVisibility(View.VISIBLE);
			} else {
				activity.newStateFlagLayout.setVisibility(View.GONE);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadCount(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showCount(result);
	}
}
