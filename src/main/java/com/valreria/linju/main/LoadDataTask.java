/*
 * Background task that uses the first stored user's community to request sections, messages,
 * properties, staff, contacts and the community version, one after another. It then reports to
 * AppManager's init listener whether all, some or none of the requests succeeded.
 */
package com.valreria.linju.main;

import android.os.AsyncTask;

import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.data.UserPrefs;
import com.valreria.linju.model.UserEntity;

import java.util.List;

/**
 * 已新的任务方式请求服务器接口
 */
class LoadDataTask extends AsyncTask<Void, Void, String> {

	final AppManager manager;

	LoadDataTask(AppManager appManager) {
		this.manager = appManager;
	}

	/**
	 * 后台执行服务器请求
	 */
	protected String loadInBackground(Void... params) {
		// 判断是否存在用户信息
		List<UserEntity> users = UserInfoDb.getInstance().getUsers();
		// No stored user gives null, which reaches the listener as (false, false).
		if (users.size() == 0) {
			return null;// 不请求接口
		}
		// 获取所有的楼栋
		UserEntity user = users.get(0);
		List sections = ServerApi.getSections(user
				.getCommunityCode());
		// 获取所有的消息
		List msgs = ServerApi.getMessages("", "", true);
		// 获取产权列表信息
		List properties=ServerApi.getProperties(user.getCommunityCode());
		//获取小区管家列表信息
		List staff=ServerApi.getStaff(user.getCommunityCode());
		//获取小区联系人列表信息
		List contacts=ServerApi.getContacts(user.getCommunityCode());
		//获取当前小区的版本号
		int ver=ServerApi.getCommunityVersion(user.getCommunityCode());
		// -1 marks a failed version request. Any other value is saved, even when other requests
		// failed.
		if(ver!=-1){
			UserPrefs.getInstance().setCommunityVersion(ver);
		}
		// Null lists and -1 count as failures. For example, if sections and messages succeed but
		// contacts is null, that is neither all nor none, so "0" is returned.
		if ((sections != null && msgs != null && properties!=null && staff!=null && contacts!=null &&ver!=-1)
				) {
			return "1";// 所有接口请求成功

		} else if ((sections == null
				&& msgs == null && properties==null && staff==null && contacts==null)
				&& ver==-1
				) {
			return null;// 所有接口都请求失败

		} else {
			return "0";// 请求接口部分成功
		}

	};

	/**
	 * 处理结果
	 * 
	 * @param result
	 */
	protected void handleResult(String result) {
		if (manager.initListener != null) {
			if (result ==null) {
				manager.initListener.onResult(false, false);
			} else if (result.equals("1")) {
				manager.initListener.onResult(true, false);
			} else if (result.equals("0")) {
				// "0" becomes (false, true): not fully successful, but partly so.
				manager.initListener.onResult(false, true);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected String doInBackground(Void... params) {
		return loadInBackground(params);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
		super.onPostExecute(result);
	}

}
