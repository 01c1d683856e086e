/*
 * Application entry that publishes the application context through a static getter and then runs
 * AppManager initialization.
 */
package com.valreria.linju.main;

import android.app.Application;
import android.content.Context;

import com.valreria.linju.util.Logger;

/**
 * 应用程序
 */
public class GzApplication extends Application {

	// appContext
	private static Context appContext;

	// TAG
	private final String tag = "GzApplication";

	public static Context getAppContext() {
		return appContext;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.logDebug(tag, "onCreate");

		// Must be set before AppManager.init, because code reached from there calls getAppContext,
		// which returns null until this line runs.
		appContext = getApplicationContext();

		// init AppManager
		AppManager.getInstance().init(appContext);
	}
}
