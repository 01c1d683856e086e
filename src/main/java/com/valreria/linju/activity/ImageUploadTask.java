/*
 * Background step of a repair request that uploads each selected image, joins the returned URLs
 * with commas and then chains RepairSubmitTask with that string. Files not already in the app's
 * photo folder are first copied there under a timestamp name and announced to the media scanner.
 * Any failed upload stops the rest and turns the result into null, which, like an empty result,
 * shows an error toast and hides loading.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.main.AppManager;
import com.valreria.linju.util.FileUtil;

import java.io.File;

class ImageUploadTask extends AsyncTask<Void, Void, String> {

	ImageUploadTask(GzBusinessRepairActivity activity) {
		
		this.activity = activity;
	}
	
	protected String uploadImages(Void... params) {

		String result = "";

		// Images outside the photo folder are copied there before upload
		String imageDir = AppManager.getInstance().getPhotoPath();
		
		for (int i = 0; i < activity.imagePaths.size(); i++){
			
			File file = new File(activity.imagePaths.get(i));
			
			// The folder check compares the parent path string exactly.
			if(!file.getParent().equals(imageDir) ){
				
				String newPath = imageDir + "/" + System.currentTimeMillis() +".jpg";
				FileUtil.copyFile(activity.imagePaths.get(i), newPath);
				activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newPath)));
				file = new File(newPath);
			}
			
			String url= ServerApi.uploadFile(file);
			if(url == null){
				result = null;
				break;
			} 
			else {
				
				result += url;
				// No comma follows the last URL, so two uploads give "u1,u2".
				if(i != activity.imagePaths.size() - 1){
					result += ",";
				}
			}
		}
		
		return result;
	}

    @Override
	protected void onPostExecute(String url) {
        // An empty path list yields an empty string and is treated as a failure too.
        if(url == null || url.length() == 0){
        	
        	GzBusinessRepairActivity.showToastRes(R.string.wybx_cwms);
    		activity.hideLoading();
			
		} else {
			new RepairSubmitTask(activity).execute(url);
		}
        super.onPostExecute(url);
    }
	
	final GzBusinessRepairActivity activity;

	@Override
	protected String doInBackground(Void... params) {
		return uploadImages(params);
	}
}
