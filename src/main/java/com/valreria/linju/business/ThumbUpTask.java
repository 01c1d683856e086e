/*
 * Toggles the current user's like on an entry on the server, then reflects the change in the row.
 * In the background it first asks whether the user already liked the entry, then cancels or adds
 * the like, recording which in thumbedUp. On the UI thread it shows a toast and moves the count by
 * one. The entry's zno is updated and the entry is set back into stateList at the same position.
 */
package com.valreria.linju.business;

import android.os.AsyncTask;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.GoodsOrder;

class ThumbUpTask extends AsyncTask<String, Void, String> {
	private final NeighborFragment fragment;
	private String stateId;
	private GoodsOrder stateEntity;
	private int position;
	private TextView countView;
	private boolean thumbedUp; // 是否获得了点赞(非取消)
	
	public ThumbUpTask(NeighborFragment fragment, GoodsOrder stateEntity, int position, String stateId,TextView countView) {
		this.fragment = fragment;
		this.stateEntity = stateEntity;
		this.position = position;
		this.stateId = stateId;
		this.countView=countView;
	}
	/**
	 * Runs off the UI thread and expects at least one stored user, whose user code is sent. A null
	 * answer from the status query returns null without making a second call.
	 */
	protected String requestThumbUp(String... params) {
		String userCode = UserInfoDb.getInstance().getUsers().get(0)
				.getUserCode();
		String result = ServerApi.getPraiseRemark("msg", userCode, stateId);
		if (null == result) {
			return null;
		} else if (result.equals("have")) {
			// 取消点赞
			thumbedUp=false;
			return ServerApi.cancelPraise("msg", userCode, stateId);
		} else {
			// 点赞
			thumbedUp=true;
			return ServerApi.praise("msg", userCode, stateId);
		}
	}
	protected void handleThumbUpResult(String result) {
		// Null means no answer from the server, and the string 0 is treated as a failure. Any
		// other string counts as success.
		if (result == null|| result.equals("0")) {
			fragment.showToast(fragment.getString(R.string.ygfc_thumbup_error));
		} else {
			// 点赞成功，更新界面
			if (thumbedUp) {
				fragment.showToast(fragment.getString(R.string.ygfc_thumbup_successful));
				String thumbUpNum=stateEntity.getZno();
				// A null or empty count is taken as 0, so a first like shows 1; a count of 5
				// becomes 6.
				int num=Integer.parseInt(thumbUpNum==null||thumbUpNum.length()==0?"0":thumbUpNum);
				countView.setText(String.valueOf(++num));
				stateEntity.setZno(String.valueOf(num));
				// Writes the updated entry back at the same position, so the next rebuild of the
				// row shows the new count.
				fragment.stateList.set(position, stateEntity);
			} else {
				fragment.showToast(fragment.getString(R.string.ygfc_been_praised));
				String thumbUpNum=stateEntity.getZno();
				// Here a missing count defaults to 1, so cancelling shows 0 rather than -1; a
				// count of 5 becomes 4.
				int num=Integer.parseInt(thumbUpNum==null||thumbUpNum.length()==0?"1":thumbUpNum);
				countView.setText(String.valueOf(--num));
				stateEntity.setZno(String.valueOf(num));
				fragment.stateList.set(position, stateEntity);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return requestThumbUp(params);
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread, which is what allows the toast and the TextView update.
		handleThumbUpResult(result);
	}

}
