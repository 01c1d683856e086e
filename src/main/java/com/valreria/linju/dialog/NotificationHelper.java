/*
 * Posts status bar notifications through a lazily created singleton that holds the application
 * context and the system NotificationManager. Each call builds a notification that opens the given
 * activity when tapped.
 */
package com.valreria.linju.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valreria.linju.R;
import com.valreria.linju.main.GzApplication;

public class NotificationHelper {
	private static NotificationHelper instance = null;
	private static Context context = null;
	private static NotificationManager notificationManager = null;
	private Notification notification = null;
	private int notificationId = 0;

	private NotificationHelper() {

	}

	/**
	 * The context is set only when the instance is first made. The manager lookup is retried on
	 * each call while it is still null.
	 */
	public static NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
			context = GzApplication.getAppContext();
		}
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return instance;
	}

	public void showNotification(String title, String message, Class intentClass) {
		if (notificationManager == null)
			return;
		Notification notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.tickerText = message;
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		Intent intent = new Intent(context, intentClass);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, message, pendingIntent);
		// The id grows on every call, so a new notification is added alongside earlier ones
		// instead of replacing them.
		notificationManager.notify(notificationId++, notification);
	}

}
