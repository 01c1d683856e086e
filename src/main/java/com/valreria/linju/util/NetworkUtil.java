/*
 * Reports whether the active network from the application context's ConnectivityManager exists and
 * is connected; having no active network counts as not connected.
 */
package com.valreria.linju.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valreria.linju.main.GzApplication;

/**
 * 提供检测网络连接的静态方法
 *
 */
public class NetworkUtil {
	/** 判断网络是否已连接 */
	public static boolean isNetworkConnected() {
		Context context = GzApplication.getAppContext();
		ConnectivityManager mgr = 
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr.getActiveNetworkInfo();
		return (info != null && info.isConnected());
	}
}
