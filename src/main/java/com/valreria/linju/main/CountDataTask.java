/*
 * Background task that fetches the contacts list for the first stored user's community and tells
 * AppManager's count listener when a list comes back.
 */
package com.valreria.linju.main;

import android.os.AsyncTask;

import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;

import java.util.List;

/**
 * 
 * 请求联系人的人数
 * 
 */
class CountDataTask extends AsyncTask<Void, Void, Object> {

	final AppManager manager;

	CountDataTask(AppManager appManager) {
		this.manager = appManager;
	}

	/**
	 * 后台执行服务器请求
	 */
	protected Object loadInBackground(Void... params) {
		// 判断是否存在用户信息
		List<UserEntity> users = UserInfoDb.getInstance().getUsers();
		// With no stored user no request is made, and the null result means the listener is never
		// called.
		if (users.size() == 0) {
			return null;// 不请求接口
		}
		UserEntity user = users.get(0);
		return ServerApi.getContacts(user.getCommunityCode());

	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Object doInBackground(Void... params) {
		return loadInBackground(params);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {
		// 请求成功；回调加载数据完成
		if (manager.countListener != null && result != null) {
			// Only a non-null result triggers the callback, always as (true, false). A failed
			// request calls nothing.
			manager.countListener.onResult(true, false);
			
		}
		super.onPostExecute(result);
	}

}
