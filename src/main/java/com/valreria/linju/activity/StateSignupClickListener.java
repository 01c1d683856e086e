/*
 * Validates a name and a phone number, then starts StateSignupTask with them and an anonymous
 * flag, but only while the state entity's deadline is still ahead.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valreria.linju.R;
import com.valreria.linju.util.StringUtil;

class StateSignupClickListener implements View.OnClickListener
{
	final GzStateDetailActivity activity;
	private final EditText nameInput, phoneInput;
	private final ImageView tagView;
	
	StateSignupClickListener(GzStateDetailActivity activity, EditText nameInput, EditText phoneInput, ImageView tagView)
	{
		this.activity = activity;
		this.nameInput = nameInput;
		this.phoneInput = phoneInput;
		this.tagView = tagView;
	}
	
	@Override
	public void onClick(View v) {
		String name = nameInput.getText().toString();
		String phone = phoneInput.getText().toString();
		
		if (name.length() == 0 || phone.length() == 0)
		{
			// Empty fields return silently; only a malformed phone number gets a toast.
			return;
		}
		
		if (!StringUtil.isPhoneNumber(phone))
		{
			GzStateDetailActivity.showToastRes(R.string.register_check_phone_no);
			
			return;
		}
		
		String anonymous = "0";
		// Anonymous is "1" when the tag view's tag is empty text, and "0" otherwise.
		if (tagView.getTag().toString().equals(""))
		{
			//匿名报名
			anonymous = "1";
		}
		
		try { //如果超过截至时间
			// The deadline is compared as numeric text against currentTimeMillis; if it does not
			// parse, nothing happens and no toast is shown.
			if (Long.parseLong(activity.stateEntity.getDeadline()) > System.currentTimeMillis())
				new StateSignupTask(activity).execute(name, phone, anonymous);
			else
				GzStateDetailActivity.showToastRes(R.string.over);
		} catch (Exception ex) {
		}
	}
	
}
