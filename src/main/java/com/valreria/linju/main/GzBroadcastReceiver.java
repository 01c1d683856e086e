/*
 * Receiver that writes a debug log line when the boot-completed broadcast arrives. It ignores
 * other actions and a null intent or context.
 */
package com.valreria.linju.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valreria.linju.util.Logger;

/**
 * 框架广播接收器
 */
public class GzBroadcastReceiver extends BroadcastReceiver {

	// TAG
	private final String tag = "GzBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && context != null) {
			if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				// 开机启动广播
				Logger.logDebug(tag, "ACTION_BOOT_COMPLETED");
			}
		}
	}

}
