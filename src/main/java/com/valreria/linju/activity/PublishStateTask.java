/*
 * Publishes a new state from the add-state screen. onPreExecute shows loading; doInBackground
 * uploads each chosen image in order, joins the returned names with commas and submits the state
 * with the first stored user's data and the screen's input fields; onPostExecute hides loading and
 * either shows a failure toast or returns typeCode with RESULT_OK and finishes the screen.
 */
package com.valreria.linju.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.main.AppManager;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.util.FileUtil;

import java.io.File;

/**
 * 发表动态异步任务。
 */
class PublishStateTask extends AsyncTask<String, Void, Object> {

    /**
     * 父类实例的引用。
     */
    final GzAddStateActivity activity;

    /**
     * 创建发表动态异步任务。
     *
     * @param activity 父类实例。
     */
    PublishStateTask(GzAddStateActivity activity) {
        this.activity = activity;
    }

    // 处理事件 向服务器提交动态
    @Override
    protected Object doInBackground(String... params) {
        File file;
        String temp;
        String photoPath = AppManager.getInstance().getPhotoPath();

        // 向服务器上传所有拍摄或选择的照片文件。
        StringBuilder builder = new StringBuilder();
        if (activity.imagePaths.size() != 0) {
            for (int i = 0; i < activity.imagePaths.size(); i++) {
                file = new File(activity.imagePaths.get(i));
                // An image outside the app photo folder is first copied into it under a
                // millisecond-time name and announced to the media scanner, and the copy is what
                // gets uploaded.
                if (!file.getParent().equals(photoPath)) {
                    // 如果原图不在应用照片路径中，应将原图拷贝至应用照片路径中。
                    temp = photoPath + "/" + System.currentTimeMillis() + ".jpg";
                    FileUtil.copyFile(activity.imagePaths.get(i), temp);
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + temp)));
                    file = new File(temp);
                }

                temp = ServerApi.uploadFile(file);
                // One failed upload ends the whole task with null, so no state is submitted and
                // the failure toast is shown.
                if (temp == null) {
                    return null;
                }

                // 构造图片地址信息。
                builder.append(temp);
                // A comma goes between names but not after the last, e.g. three images give
                // "a,b,c"; with no images the string stays empty.
                if (i != activity.imagePaths.size() - 1) {
                    builder.append(",");
                }
            }
        }

        // 构造动态参数。
        UserEntity user = UserInfoDb.getInstance().getUsers().get(0);
        String price = activity.priceEdit.getText().toString();
        String peopleCount = activity.peopleEdit.getText().toString();
        // Uses the first user in the local user database, sending null alias and url as empty
        // strings; the chosen publish time and the current time go as decimal strings.
        return ServerApi.submitState(activity.typeCode, user.getUserCode(), user.getAlias() == null ? ""
                        : user.getAlias(), user.getUrl() == null ? "" : user.getUrl(), activity.inputEdit.getText().toString(),
                builder.toString(), peopleCount.length() == 0 ? "" : peopleCount, price.length() == 0 ? "" : price,
                String.valueOf(activity.publishTime), String.valueOf(System.currentTimeMillis()), user.getCommunityCode());
    }

    // 更新界面
    @Override
    protected void onPostExecute(Object result) {
        activity.hideLoading();
        if (result == null) {
            GzAddStateActivity.showToastRes(R.string.release_failed);
        } else {
            GzAddStateActivity.showToastRes(R.string.release_succeed);
            Intent intent = new Intent();
            intent.putExtra("typeCode", activity.typeCode);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

        super.onPostExecute(result);
    }

    // 在发表动态时显示载入动画
    @Override
    protected void onPreExecute() {
        activity.showLoading();
        super.onPreExecute();
    }
}
