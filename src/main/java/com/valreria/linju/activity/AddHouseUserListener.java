package com.valreria.linju.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valreria.linju.R;
import com.valreria.linju.util.StringUtil;

class AddHouseUserListener implements android.view.View.OnClickListener {

	AddHouseUserListener(GzHouseUserListActivity gzhouseuserlistactivity, EditText edittext, EditText edittext1,
	                LinearLayout linearlayout)
	{
		activity = gzhouseuserlistactivity;
		phoneInput = edittext;
		aliasInput = edittext1;
		progressLayout = linearlayout;
	}

	public void onClick(View view)
	{
		String s = phoneInput.getText().toString();
		String s1 = aliasInput.getText().toString();
		if (s.length() == 0)
		{
			GzHouseUserListActivity.showToast(activity.getString(R.string.xgmm_phone));
		} 
		else if (s1.length() == 0)
		{ 
			GzHouseUserListActivity.showToast(activity.getString(R.string.zhgl_new_alias));
		} 
		else if (!StringUtil.isPhoneNumber(s))
		{
			GzHouseUserListActivity.showToastRes(R.string.register_check_phone_no);
		} 
		else 
		{
			progressLayout.setVisibility(View.VISIBLE);
			(new AddHouseUserTask(activity)).execute(new Object[] {
			                progressLayout, s, s1
			});
			
		}
	}
	
	final GzHouseUserListActivity activity;
	private final EditText phoneInput;
	private final LinearLayout progressLayout;
	private final EditText aliasInput;
}
