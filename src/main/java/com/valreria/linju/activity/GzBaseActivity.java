/*
 * Base for the app's screens. It locks every subclass to portrait, removes the window title, and
 * offers static toast helpers that use the application context, so they need no activity.
 */
package com.valreria.linju.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;

import com.valreria.linju.main.GzApplication;

/**
 * activity的基类,提供统一的提示方法
 *
 */
public abstract class GzBaseActivity extends InstrumentedActivity {

	protected static void showToastRes(int textId) {
		Toast.makeText(GzApplication.getAppContext(), textId, Toast.LENGTH_SHORT).show();
	}

	protected static void showToast(String text) {
		Toast.makeText(GzApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate but must come before setContentView, so subclasses call
		// super first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

}
