/*
 * Click handler for the image slots on the repair screen, ignored while loading. Each slot carries
 * its index as tag: an index equal to the number of images is the add slot and opens the photo
 * popup at the bottom of anchorView, while any other index opens GzPictureViewerActivity on that
 * image with the full path list, request code 1.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

class RepairImageClickListener implements View.OnClickListener {

	RepairImageClickListener(GzBusinessRepairActivity activity){
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if(activity.isLoading()){
			return;
		}
		
		int index = (Integer) v.getTag();
		
		if(index == activity.imagePaths.size()){
			activity.photoPopup.showAtLocation(activity.anchorView, Gravity.BOTTOM, 0, 0);
			
		} 
		else if(activity.imagePaths.size() > 0) {

			Intent intent = new Intent(activity,
					GzPictureViewerActivity.class);
			intent.putExtra("crntItem", index);
			intent.putStringArrayListExtra("pathList", activity.imagePaths);
			activity.startActivityForResult(intent, 1);
		}
	}

	final GzBusinessRepairActivity activity;
}
