/*
 * Wraps one private SharedPreferences file that holds the app's user settings. Each setter opens
 * an editor, stores one key and commits synchronously, returning whether the commit succeeded.
 * Each getter reads its key with a fixed default.
 */
package com.valreria.linju.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.valreria.linju.main.GzApplication;

public class UserPrefs {
	private final String prefsName = "user_data";

	private static UserPrefs instance = null;

	public static UserPrefs getInstance() {
		if (instance == null)
			instance = new UserPrefs();
		return instance;
	}

	private UserPrefs() {

	}

	/**
	 * Fetched from the application context on every call rather than held in a field.
	 */
	private SharedPreferences getPrefs() {
		return GzApplication.getAppContext().getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
	}

	public boolean setCommunityVersion(int version) {
		return getPrefs().edit().putInt("community_version", version).commit();
	}

	public boolean setLastVerify(long timestamp) {
		return getPrefs().edit().putLong("last_verify", timestamp).commit();
	}

	public boolean setVerifyCode(String code) {
		return getPrefs().edit().putString("verify_code", code).commit();
	}

	public boolean setNeedGuide(boolean guide) {
		return getPrefs().edit().putBoolean("need_guide", guide).commit();
	}

	public boolean getNeedGuide() {
		// Defaults to true when nothing has been stored yet.
		return getPrefs().getBoolean("need_guide", true);
	}
	
	public boolean setCheckState(long state){
		return getPrefs().edit().putLong("check_state", state).commit();
	}

	public boolean setFlashPic(String flashPic) {
		return getPrefs().edit().putString("flash_pic", flashPic).commit();
	}

	public String getVerifyCode() {
		// Returns an empty string when unset; the flash getters use the same default.
		return getPrefs().getString("verify_code", "");
	}

	public boolean setFlashUrl(String flashUrl) {
		return getPrefs().edit().putString("flash_url",flashUrl).commit();
	}

	public long getLastVerify() {
		// Returns 0 when no value has been saved.
		return getPrefs().getLong("last_verify", 0);
	}

	public int getCommunityVersion() {
		// Returns -1 when no version has been stored.
		return getPrefs().getInt("community_version", -1);
	}

	public long getCheckState(){
		// Returns -1 when unset.
		return getPrefs().getLong("check_state", -1);
	}
	public String getFlashPic() {
		return getPrefs().getString("flash_pic", "");
	}
	
	public String getFlashUrl() {
		return getPrefs().getString("flash_url", "");
	}
}
