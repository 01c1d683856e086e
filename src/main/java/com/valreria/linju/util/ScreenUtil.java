/*
 * Returns the screen width and height in pixels from the display metrics of the application
 * context, which is read once when the class is loaded.
 */
package com.valreria.linju.util;

import android.content.Context;

import com.valreria.linju.main.GzApplication;

/**
 * 提供获取屏幕宽度和高度(像素)的静态方法
 *
 */
public class ScreenUtil 
{
	private static float offset = 0.0f;
	private static float scale = 1.5f;
	private static Context appContext = GzApplication.getAppContext();
	
	public static int getScreenWidth() {
		return appContext.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getScreenHeight() {
		return appContext.getResources().getDisplayMetrics().heightPixels;
	}

}
