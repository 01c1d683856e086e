/*
 * Switches onImage to yuanquan02 and gives it the tag "nv", and switches offImage to yuanquan01.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.widget.ImageView;

import com.valreria.linju.R;

class StateAnonymousOffListener implements View.OnClickListener
{
	final GzStateDetailActivity activity;
	private final ImageView onImage, offImage;
	
	StateAnonymousOffListener(GzStateDetailActivity activity, ImageView onImage, ImageView offImage)
	{
		this.activity = activity;
		this.onImage = onImage;
		this.offImage = offImage;
	}
	
	@Override
	public void onClick(View v) {
		onImage.setImageResource(R.drawable.yuanquan02);
		// StateSignupClickListener reads a non-empty tag on the view it checks as a signup that is
		// not anonymous.
		onImage.setTag("nv");
		
		offImage.setImageResource(R.drawable.yuanquan01);
	}
	
}
