package com.valreria.linju.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.AppUpdate;
import com.valreria.linju.util.StringUtil;

/**
 * 检查应用新版本，有新版本时提示更新，确定后打开下载地址
 */
class VersionUpdateTask extends AsyncTask<Void, Void, AppUpdate> implements DialogInterface.OnClickListener {

	final GzMainActivity activity;

	/** 服务器返回的新版本信息 */
	AppUpdate update;

	VersionUpdateTask(GzMainActivity activity) {
		this.activity = activity;
	}

	protected AppUpdate checkUpdate(Void... params) {
		PackageInfo info = StringUtil.getPackageInfo(activity);
		if (info == null) {
			return null;
		}
		// 服务器只在有更新版本时返回版本信息
		return ServerApi.getApkVersion(info.versionName);
	}

	protected void showUpdate(AppUpdate result) {
		update = result;
		if (result != null && !activity.isFinishing()) {
			new AlertDialog.Builder(activity)
				.setTitle(R.string.update_title)
				.setMessage(result.getContent())
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.update_now, this)
				.create()
				.show();
		}
		super.onPostExecute(result);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 通过浏览器下载新版本安装包
		if (update.getUrl() != null && update.getUrl().length() != 0) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl())));
		}
	}

	@Override
	protected AppUpdate doInBackground(Void... params) {
		return checkUpdate(params);
	}

	@Override
	protected void onPostExecute(AppUpdate result) {
		showUpdate(result);
	}
}
