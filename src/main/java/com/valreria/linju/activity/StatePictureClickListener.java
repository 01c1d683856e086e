/*
 * Opens the picture viewer for the tapped image unless the activity is loading. It passes the
 * view's tag as the start index and the state entity's first URL list.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class StatePictureClickListener implements View.OnClickListener
{
	final GzStateDetailActivity activity;
	
	StatePictureClickListener(GzStateDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.isLoading())
		{
			Intent intent = new Intent(activity, GzPictureViewer0Activity.class);
			// The tag has to hold integer text.
			intent.putExtra("crntItem", Integer.valueOf(v.getTag().toString()));
			intent.putStringArrayListExtra("urlList", (ArrayList<String>) activity.stateEntity.getFirstUrlList());
			activity.startActivity(intent);
		}
	}
}
