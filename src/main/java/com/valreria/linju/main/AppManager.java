/*
 * Singleton that reads the app's local data stores at startup, starts push, sets debug switches
 * and starts three background loads whose results come back through LoadCallback. Each load method
 * stores its callback in a field and then starts a task. The task reads that field only when it
 * finishes on the UI thread, so the field at that moment decides who is told. getPhotoPath picks a
 * photo directory on external storage or in the app cache and remembers it.
 */
package com.valreria.linju.main;

import android.content.Context;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.valreria.linju.R;
import com.valreria.linju.data.ContactsDb;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.data.PropertyDb;
import com.valreria.linju.data.StaffDb;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.push.GzJPushManager;
import com.valreria.linju.util.Logger;
import com.pingplusplus.android.PingppLog;

import java.io.File;

/**
 * 应用程序管理器，有应用程序启动和调试
 */
public class AppManager {
	private static AppManager instance = null;

	// 加载数据监听
	LoadCallback initListener = null;

	// 加载图片列表监听
	LoadCallback listListener = null;

	//获取未读消息的数量
	LoadCallback countListener = null;
	
	// 照片列表
	private LoadCallback photoListener = null;

	//图片存储的路径
	private String photoPath = "";
	
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	private AppManager() {

	}

	/**
	 * 初始化调试模式
	 */
	private void configureDebug() {
		// 设置日志调试
		Logger.setEnabled(false);
		// 极光推送调试开关
		JPushInterface.setDebugMode(false);
		// 支付结果反馈调试
		PingppLog.DEBUG = false;
	}

	/**
	 * Reads the user, module, property and staff stores in that order, then initializes and
	 * registers push with the application context. Only after that does it turn off logging for
	 * Logger, JPush and PingppLog.
	 */
	public void init(Context appContext) {
		
		// 加载用户信息
		UserInfoDb.getInstance().getUsers();
		
		//获取功能菜单信息
		ModuleDb.getInstance().findModules(null);
		
		// 获取产权信息
		PropertyDb.getInstance().getProperties();
		
		// 获取管家列表
		StaffDb.getInstance().getStaff();

		// 开启推送
		GzJPushManager.getInstance().init(appContext);
		GzJPushManager.getInstance().register();

		configureDebug();
	}

	/**
	 * 加载原型消息
	 * 
	 * @param listener
	 */
	public void loadData(LoadCallback listener) {
		// If an earlier load is still running, its result goes to this new listener, because the
		// task reads the field at completion.
		this.initListener = listener;
		new LoadDataTask(this).execute();
	}

	/**
	 * 清除缓存 下次就会去服务器拿数据
	 */
	public void clearCaches() {
		// 清空用户信息缓存
		UserInfoDb.getInstance().clearUsers();
		// 清空模块信息缓存
		ModuleDb.getInstance().clearModules();
		//清空产权信息缓存
		PropertyDb.getInstance().clearProperties();
		//清空管家列表缓存
		StaffDb.getInstance().clearStaff();
		//清空联系人列表缓存
		ContactsDb.getInstance().clearContacts();

	}
	
	/**
	 * 加载照片列表
	 * 
	 * @param listener
	 */
	public void loadList(LoadCallback listener) {
		this.listListener = listener;
		new PhotoDataTask(this).execute();
	}
	
	/**
	 * 获取图片存储路径
	 */
	public String getPhotoPath() {
		File sddir = null;
		try {
			// A remembered directory that still exists is returned without checking the storage
			// state again.
			if (new File(photoPath).exists()) {
				return photoPath;
			}

			// When external storage is mounted, photos go to <external root>/<app_name>/photo.
			// Otherwise they go to photo under the app's internal cache directory.
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				sddir = new File(Environment.getExternalStorageDirectory(),
						GzApplication.getAppContext().getString(R.string.app_name) + "/photo");
			} else {
				sddir = new File(GzApplication.getAppContext()
						.getCacheDir(), "photo");
			}

			if (!sddir.exists() || !sddir.isDirectory()) {
				sddir.mkdirs();
			}
			photoPath = sddir.getPath();

			return sddir.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * 加载用户数量列表
	 * @param countLoadCallback
	 */
	public void loadCount(LoadCallback countLoadCallback) {
		this.countListener = countLoadCallback;
		new CountDataTask(this).execute();
	}
	
}
