/*
 * Static log helpers that write tag and message, joined by a colon, to the Android log under one
 * fixed tag, and only while the shared enabled flag is true.
 */
package com.valreria.linju.util;

import android.util.Log;

/**
 * 提供日志打印的静态方法
 *
 */
public class Logger 
{
	private static boolean enabled = true;

	/** 打印调试信息 */
	public static void logDebug(String tag, String msg)
	{
		if (enabled)
			Log.d("ganinfo", tag + ": " + msg);
	}

	/** 设置是否允许打印日志 */
	public static void setEnabled(boolean enable)
	{
		enabled = enable;
	}
	
	/** 打印错误信息 */
	public static void logError(String tag, String msg)
	{
		if (enabled)
			Log.e("ganinfo", tag + ": " + msg);
	}
}
