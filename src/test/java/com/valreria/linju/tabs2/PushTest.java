/*
 * Robolectric tests for the app's push handling, driven by broadcasts aimed at the app's own
 * package with the JPushInterface actions and extras that the app's receivers read. A custom
 * message becomes a system notification only once a user is logged in, and its type picks the
 * screen the notification opens. An opened-notification broadcast starts the in-app web page with
 * the URL it carries. The app's own message action shows a toast. Each test starts TestBackend
 * first, which login needs.
 */
package com.valreria.linju.tabs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzComplaintsListActivity;
import com.valreria.linju.activity.GzLatestNewsActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.activity.GzMyPayActivity;
import com.valreria.linju.activity.GzRepairListActivity;
import com.valreria.linju.activity.GzWebActivity;
import com.valreria.linju.push.GzJPushManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push: broadcasts as the JPush stand-in's actions deliver them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The application context sends the broadcasts and supplies the notification service whose
	 * posts are checked.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private void send(Intent intent) {
		// Limiting the intent to this package reaches only the app's receivers. Idling the main
		// looper runs them before the caller asserts anything.
		app.sendBroadcast(intent.setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void customMessage(int type) {
		// The message is JSON; its data field, "消息" plus the type, is the text the resulting
		// notification shows as its ticker.
		send(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName()).putExtra(
				JPushInterface.EXTRA_MESSAGE, "{\"type\":" + type + ",\"from\":\"物业\",\"dt\":1797000000000,\"data\":\"消息" + type
						+ "\",\"validtm\":1798000000000}"));
	}

	private List<Notification> notifications() {
		// The shadow NotificationManager lists every notification posted so far, in order.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void customMessagesBecomeNotificationsThatOpenTheirScreens() throws Exception {
		NeighborTabTest.login();
		Class<?>[] screens = { GzLatestNewsActivity.class, GzRepairListActivity.class, GzComplaintsListActivity.class,
				GzMyPayActivity.class, GzMainActivity.class };
		// Six types are sent but only five notifications are expected: types 1 to 5 each post one,
		// and type 6 posts none. Notification i carries "消息" + (i + 1); for example, index 3 is
		// "消息4" and opens GzMyPayActivity.
		for (int type = 1; type <= 6; type++) {
			customMessage(type);
		}
		assertEquals(screens.length, notifications().size());
		for (int i = 0; i < screens.length; i++) {
			Notification notification = notifications().get(i);
			assertEquals("消息" + (i + 1), notification.tickerText.toString());
			// getSavedIntent returns the intent wrapped in the notification's PendingIntent.
			assertEquals(screens[i].getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		}
	}

	@Test
	public void noNotificationBeforeLogin() {
		// Without login, even type 1, which posts a notification after login, gives none.
		customMessage(1);
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void openedNotificationOpensItsPage() {
		// The title and url extras travel with the opened notification, and the app context then
		// starts GzWebActivity with that same url.
		send(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
				.putExtra("title", "停水通知").putExtra("url", "http://www.portal.example/restful/static/notice.html"));
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(GzWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.portal.example/restful/static/notice.html", page.getStringExtra("url"));
	}

	@Test
	public void messageShows() {
		send(new Intent(GzJPushManager.MESSAGE_RECEIVED_ACTION).putExtra(GzJPushManager.KEY_MESSAGE, "电梯检修")
				.putExtra(GzJPushManager.KEY_EXTRAS, "{\"floor\":3}"));
		// The toast joins the message and its extras as "message : " and "extras : " lines, each
		// ending in a newline.
		assertEquals("message : 电梯检修\nextras : {\"floor\":3}\n", ShadowToast.getTextOfLatestToast());
	}
}
