/*
 * Uploads each chosen complaint picture and then hands the joined server names to
 * ComplaintSubmitTask. A picture outside the app's photo directory is first copied into it under a
 * timestamp name and announced to the media scanner, so the upload always reads from that
 * directory. The first failed upload aborts the whole batch.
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

class ComplaintUploadTask extends AsyncTask<Void, Void, Object> {

    final GzBusinessComplaintActivity activity;

    ComplaintUploadTask(GzBusinessComplaintActivity activity) {
        this.activity = activity;
    }

    protected Object uploadPictures(Void... unused) {
        String imgUrl = "";
        String dbPath = AppManager.getInstance().getPhotoPath();

        if (activity.pathList.size() != 0) {
            for (int i = 0; i < activity.pathList.size(); i++) {
                File file = new File(activity.pathList.get(i));
                // This compares the file's parent directory with the photo path. A picture picked
                // from another folder is copied, while one already in dbPath is uploaded as is.
                if (!file.getParent().equals(dbPath)) {
                    String filePath = dbPath + "/" + System.currentTimeMillis() + ".jpg";
                    FileUtil.copyFile(activity.pathList.get(i), filePath);
                    // The scan broadcast lets media apps index the new copy.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                    file = new File(filePath);
                }
                String fileName = ServerApi.uploadFile(file);
                // A null name stops the loop and returns null, so pictures already uploaded in
                // this run are not submitted.
                if (fileName == null) {
                    return null;
                } else {
                    // Names are joined with commas and no trailing comma; three uploads returning
                    // a, b and c give "a,b,c".
                    imgUrl += fileName;
                    if (i != activity.pathList.size() - 1) {
                        imgUrl += ",";
                    }
                }
            }
        }
        return imgUrl;
    }

    @Override
    protected Object doInBackground(Void... unused) {
        return uploadPictures(unused);
    }

    @Override
    protected void onPostExecute(Object imgFiles) {
        // An empty string, which is also what an empty pathList produces, is handled like a
        // failure. The wybx_cwms message is shown and no complaint is submitted.
        if (imgFiles != null && imgFiles.toString().length() != 0) {
            new ComplaintSubmitTask(activity).execute(imgFiles.toString());
        } else {
            GzBusinessComplaintActivity.showToastRes(R.string.wybx_cwms);
            activity.hideLoading();
        }
        super.onPostExecute(imgFiles);
    }
}
