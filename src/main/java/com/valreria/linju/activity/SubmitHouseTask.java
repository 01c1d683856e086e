package com.valreria.linju.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.HouseUser;

/**
 * 提交房产绑定，成功后保存到当前用户并返回
 */
class SubmitHouseTask extends AsyncTask<HouseUser, Void, String> {

	final GzMyHouseActivity activity;

	HouseUser houseUser;

	SubmitHouseTask(GzMyHouseActivity activity) {
		this.activity = activity;
	}

	protected String submit(HouseUser... params) {
		houseUser = params[0];
		return ServerApi.setHouseUser(houseUser);
	}

	protected void showSubmitResult(String result) {
		activity.hideLoading();
		if (result == null) {
			GzMyHouseActivity.showToastRes(R.string.house_bind_failed);
		} else {
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			// 绑定的房子成为当前用户的默认房子
			activity.currentHouse.setHouseCode(houseUser.getHouseId());
			activity.currentHouse.setHouseUserEntity(houseUser);
			UserInfoDb.getInstance().updateUser(activity.currentHouse);
			GzMyHouseActivity.showToastRes(R.string.house_bind_succeed);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(HouseUser... params) {
		return submit(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showSubmitResult(result);
	}
}
