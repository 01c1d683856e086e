/*
 * Gathers static helpers that read resources and system services through the application context,
 * format numbers and dates with shared formatter instances, and derive an index letter from text.
 * getFirstLetter re-encodes the string and looks up its first two bytes in a table of bounds.
 * checkAccountAdded reads users through UserInfoDb; when the first user has no house code, it
 * shows a toast and opens the account management screen.
 */
package com.valreria.linju.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import com.valreria.linju.R;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.activity.GzAccountManagementActivity;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.main.GzApplication;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 一些常用的字符串或文字处理的实用方法。
 * 
 *
 */
@SuppressLint("SimpleDateFormat")
public class StringUtil {
	/** 通名称获取Drawable资源的id */
	public static int getDrawableId(String name, int defaultId) {
		Context context = GzApplication.getAppContext();
		Resources res = context.getResources();
		int resId = defaultId;
		try {
			// Null, empty or "default" names keep defaultId, and getIdentifier returns 0 for an
			// unknown name, which also falls back to defaultId.
			if (name != null && name.length() != 0 && !name.equals("default"))
				resId = res.getIdentifier(name, "drawable", context.getPackageName());
			if (resId == 0)
				resId = defaultId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}

	/** 高亮显示文字中的给定内容 */
	public static Spanned highlightText(String src, String searchText) {
		// Every occurrence is wrapped in a red font tag, and the whole result is parsed as HTML.
		return Html.fromHtml(src.replace(searchText, "<font color='red'>"
				+ searchText + "</font>"));
	}

	/** 获取 手机 IMEI */
	public static String getDeviceId() {
		Context context = GzApplication.getAppContext();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String devId = tm.getDeviceId();
		// Any id that is null or not exactly 15 characters long yields an empty string.
		if (devId == null || devId.length() != 15)
			return "";
		return devId;
	}

	private static final DecimalFormat oneDecimalFormat = new DecimalFormat(
			"0.0");

	public static String formatOneDecimal(double value) {
		return oneDecimalFormat.format(value);
	}

	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	private static final DecimalFormat twoDecimalFormat = new DecimalFormat(
			"0.00");

	public static String formatDateTime(long millis) {
		return dateTimeFormat.format(new Date(millis));
	}

	public static String formatDate(String millis) {
		return dateFormat.format(new Date(Long.parseLong(millis)));
	}

	private static String ISO8859_1 = "ISO8859-1";

	// String转换编码 params:src(原String),from(原编码),to(目标编码) ,return:String
	private static String convertCharset(String src, String from, String to) {
		try {
			// Reinterprets the bytes encoded in from as text in to; an unsupported charset returns
			// src unchanged.
			return new String(src.getBytes(from), to);
		} catch (UnsupportedEncodingException e) {
			System.out.println("" + e.getMessage());
		}
		return src;
	}

	/* 部分 A|B|C|D|E|F|G|H…….X|Y|Z 对象姓氏对照表 */
	public static final String[] initialLetters = { "A", "B", "C", "D", "E",
			"F", "G", "H", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "W", "X", "Y", "Z", "#" };

	/**
	 * Ascending bounds: codes from entry i up to, but not including, entry i+1 map to
	 * initialLetters[i].
	 */
	private static final int sectionBounds[] = { 1601, 1637, 1833, 2078, 2274, 2302, 2433,
			2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925,
			5249, 5590 };

	/**
	 * 获取单个字符串的首字母
	 * 
	 * @param str
	 *            输入的字串
	 * @return String,字符串的首字母
	 */
	@SuppressLint("DefaultLocale")
	public static String getFirstLetter(String str) {
		if (str == null || str.trim().length() == 0)
			return "";
		// Through ISO8859-1 each encoded byte becomes one char, so the first two chars hold the
		// first two byte values.
		str = convertCharset(str, "GB2312", ISO8859_1);
		// 将每一个字符转换成拼音的首字母
		if (str.length() > 1) {
			// Example: bytes 176 and 161 give 16*100+1 = 1601, which equals sectionBounds[0], so
			// the result is A.
			int alpha = (str.charAt(0) - 160) * 100 + (str.charAt(1) - 160); // 由汉字的区号和位号算出区位码
			if (alpha > 1600 && alpha < 5590) {
				// Only the intervals up to index 22 are tested, so # is never returned here; the
				// bounds ascend from 1601 to 5590, so every code in range hits one interval.
				for (int i = 0; i < 23; i++) // 从表格中，依次检索编码范围，确定编码值
				{
					if (alpha >= sectionBounds[i] && alpha < sectionBounds[i + 1]) {
						str = initialLetters[i];
						break;
					}
				}
			} else { // 如果不是汉字，则取原字符串的首字符
				// Converts back and keeps the first character; for example "ab" gives a negative
				// code, so it becomes "a", then "A" below.
				str = convertCharset(str, ISO8859_1, "GB2312");
				str = str.substring(0, 1);
			}
		}
		// 匹配时将首字母转换为大写
		if (str.matches("[a-z]")) {
			str = str.toUpperCase();
		}
		return str;
	}

	public static boolean isPhoneNumber(String phone) {
		if (TextUtils.isEmpty(phone))
			return false;
		// The whole string must be 11 digits: 1, then 3 to 9, then nine more; for example
		// 13812345678 matches.
		return phone.matches("1[3-9]\\d{9}");
	}
	
	/**
	 * 判断用户是否添加了账号
	 */
	public static boolean checkAccountAdded(Context context) {
		boolean accountAdded = true;
		List<UserEntity> users = UserInfoDb.getInstance().getUsers();
		// getUsers can return null after a failed load, and only the first user's house code is
		// checked.
		if (users != null && users.size() > 0 && users.get(0).getHouseCode()!= null
				&& users.get(0).getHouseCode().length() > 0 ) {
			return accountAdded;
		} else {
			Toast.makeText(context, R.string.zhgl_homeuser_add_mgs, Toast.LENGTH_SHORT).show() ;
			Intent accountIntent = new Intent(context, GzAccountManagementActivity.class);
			context.startActivity(accountIntent);
			accountAdded = false;
			return accountAdded;
		} 
		
	}
	
	
	/**
	 * 获取应用的包信息
	 */
	public static PackageInfo getPackageInfo(Context context){
		PackageInfo pi=null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

}
