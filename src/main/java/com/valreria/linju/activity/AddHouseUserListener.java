/*
 * Click handler for the add-family-member dialog. It reads the phone and alias fields and checks
 * them. Only when every check passes does it show the progress layout and start an
 * AddHouseUserTask with the layout, phone and alias.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valreria.linju.R;
import com.valreria.linju.util.StringUtil;

class AddHouseUserListener implements android.view.View.OnClickListener {

	AddHouseUserListener(GzHouseUserListActivity activity, EditText phoneInput, EditText aliasInput,
	                LinearLayout progressLayout)
	{
		this.activity = activity;
		this.phoneInput = phoneInput;
		this.aliasInput = aliasInput;
		this.progressLayout = progressLayout;
	}

	public void onClick(View view)
	{
		String phone = phoneInput.getText().toString();
		String alias = aliasInput.getText().toString();
		// The checks run in order (empty phone, empty alias, then phone format), and only the
		// first failing one shows a toast; e.g. both fields empty gives only the phone message.
		if (phone.length() == 0)
		{
			GzHouseUserListActivity.showToast(activity.getString(R.string.xgmm_phone));
		} 
		else if (alias.length() == 0)
		{ 
			GzHouseUserListActivity.showToast(activity.getString(R.string.zhgl_new_alias));
		} 
		else if (!StringUtil.isPhoneNumber(phone))
		{
			GzHouseUserListActivity.showToastRes(R.string.register_check_phone_no);
		} 
		else 
		{
			// The array order (layout, phone, alias) must match the indexes that
			// AddHouseUserTask.addUser reads.
			progressLayout.setVisibility(View.VISIBLE);
			(new AddHouseUserTask(activity)).execute(new Object[] {
			                progressLayout, phone, alias
			});
			
		}
	}
	
	final GzHouseUserListActivity activity;
	private final EditText phoneInput;
	private final LinearLayout progressLayout;
	private final EditText aliasInput;
}
