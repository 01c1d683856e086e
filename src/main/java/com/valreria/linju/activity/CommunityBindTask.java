/*
 * Binds the signed-in account to a chosen community in the background. On success it saves the new
 * binding locally and hands the community back to the choosing screen. doInBackground runs the
 * request through requestBind, and onPostExecute passes the reply to onBindResult on the UI
 * thread. A loading indicator is shown before the request and hidden on failure. With homeFlag
 * set, the house link is cleared both in the request and in the local record.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.Community;
import com.valreria.linju.model.UserEntity;

class CommunityBindTask extends AsyncTask<Void, Integer, String> {

	private Community item;
	private UserEntity account;
	private boolean homeFlag;
	final GzChooseActivity activity;
	
	public CommunityBindTask(GzChooseActivity activity, Community item, boolean homeFlag) {
		this.activity = activity;
		this.item = item;
		// Reads the first stored user when the task is built, so UserInfoDb must already hold at
		// least one user.
		this.account = UserInfoDb.getInstance().getUsers().get(0);
		this.homeFlag = homeFlag;
	}

	protected String requestBind(Void... params) {
		String result= null;
		// The two branches differ only in the fifth argument: it is an empty string when homeFlag
		// is set and null otherwise.
		if(homeFlag){
			result =ServerApi.updateUser(String.valueOf(account.getLevel()), null, null,
					item.getCode(), "", null, null);
		}else{
			result = ServerApi.updateUser(String.valueOf(account.getLevel()), null, null,
					item.getCode(), null, null, null);
		}
		return result;
	}

	protected void onBindResult(String result) {
		// A null reply counts as failure; any non-null reply counts as success, whatever it
		// contains.
		if (result == null) {
			activity.hideLoading();
			GzChooseActivity.showToast(activity.getString(R.string.load_failed));
		} else {
			// Clears the house code and house entities to match the empty fifth argument sent in
			// requestBind.
			if(homeFlag){
				account.setHouseCode("");
				account.setHouseEntity(null);
				account.setHouseUserEntity(null);
			}
			account.setCommunityCode(item.getCode());
			account.setCommunityEntity(item);
			// 更新本地数据
			UserInfoDb.getInstance().updateUser(account);
			activity.selectArea(item);
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestBind(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onBindResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
		super.onPreExecute();
	}
}
