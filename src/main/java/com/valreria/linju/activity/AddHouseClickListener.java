/*
 * Confirm button of the add-house dialog: an alias that is empty after trimming only shows a
 * toast. Otherwise the alias and the current house's user code go into activity.houseData, which
 * is then submitted with the type fixed at construction.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.widget.EditText;

import com.valreria.linju.R;

/**
 * 添加房产对话框的确定按钮：填了称呼后按所选身份提交
 */
class AddHouseClickListener implements View.OnClickListener {

	final GzMyHouseActivity activity;
	private final EditText aliasInput;
	private final String type;

	AddHouseClickListener(GzMyHouseActivity activity, EditText aliasInput, String type) {
		this.activity = activity;
		this.aliasInput = aliasInput;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		String alias = aliasInput.getText().toString().trim();
		if (alias.length() == 0) {
			GzMyHouseActivity.showToast(activity.getString(R.string.zhgl_new_alias));
		} else {
			activity.houseData.setUserName(alias);
			// 用户编号即手机号
			activity.houseData.setPhone(activity.currentHouse.getUserCode());
			activity.submitHouse(type);
		}
	}
}
