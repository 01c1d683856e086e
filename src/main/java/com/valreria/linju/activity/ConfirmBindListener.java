/*
 * Handles OK in the community confirmation dialog. Without the "homeflag" intent extra it binds
 * the community straight away. With the extra it first checks the stored user's current community.
 * If that is the chosen one, it opens GzMainActivity and closes the choosing screen. Otherwise it
 * runs the bind with homeFlag true.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.Community;
import com.valreria.linju.model.UserEntity;

import java.util.List;

class ConfirmBindListener implements android.content.DialogInterface.OnClickListener {

	private final Community item;
	final ConfirmChooseListener parent;
	
	ConfirmBindListener(ConfirmChooseListener parent, Community item) {
		this.parent = parent;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean homeFlag = parent.adapter.activity.getIntent().getBooleanExtra("homeflag", false);
		if(!homeFlag){
			// 请求Api绑定
			new CommunityBindTask(parent.adapter.activity, item, homeFlag).execute();
		}else {
			List<UserEntity> users= UserInfoDb.getInstance().getUsers();
			// With no stored user nothing happens. getCommunityCode must not be null for the
			// comparison.
			if(users!=null&&users.size()>0){
				if(users.get(0).getCommunityCode().equals(item.getCode())){
					parent.adapter.activity.startActivity(new Intent(parent.adapter.activity, GzMainActivity.class));
					parent.adapter.activity.finish();
				}else{
					new CommunityBindTask(parent.adapter.activity, item, homeFlag).execute();
				}
			}
		}
	}
}
