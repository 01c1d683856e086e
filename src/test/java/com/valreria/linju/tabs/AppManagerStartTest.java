/*
 * Simulates the next start of the app after a sign-in. The backend is stopped and restarted so
 * that nothing is held in memory. Debug switches are turned on as a debug build would leave them,
 * and then the application's onCreate runs again. The test then checks four things: that the start
 * filled each database's in-memory list, registered the push id and a receiver for pushed
 * messages, turned the JPush and Ping++ debug flags off, and silenced Logger.
 */
package com.valreria.linju.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.pingplusplus.android.PingppLog;
import com.valreria.linju.TestBackend;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.data.PropertyDb;
import com.valreria.linju.data.StaffDb;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.push.GzJPushManager;
import com.valreria.linju.util.Logger;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** App start: GzApplication hands the start to AppManager.init. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerStartTest extends LoggedInTest {

	/** What a database keeps in memory, read without filling it. */
	private static int cached(Object db, String field) throws Exception {
		// getDeclaredField only sees fields declared on the runtime class itself, and it throws
		// NoSuchFieldException if the field is renamed or inherited.
		Field list = db.getClass().getDeclaredField(field);
		list.setAccessible(true);
		// The cast assumes the field holds a List. A null field would throw here rather than count
		// as zero.
		return ((List<?>) list.get(db)).size();
	}

	@Test
	public void nextStartWarmsCachesRegistersPushAndSwitchesDebugOff() throws Exception {
		login();
		// A new process: nothing in memory, debug switches as a debug build would leave them.
		TestBackend.stop();
		TestBackend.start();
		Logger.setEnabled(true);
		JPushInterface.setDebugMode(true);
		PingppLog.DEBUG = true;

		Application app = RuntimeEnvironment.getApplication();
		// This calls onCreate a second time on the existing Application object, so the start-up
		// code must cope with running twice in one process.
		app.onCreate();

		// These are the seeded backend's sizes: one user, twenty modules, one property and four
		// staff members.
		assertEquals(1, cached(UserInfoDb.getInstance(), "users"));
		assertEquals(20, cached(ModuleDb.getInstance(), "modules"));
		assertEquals(1, cached(PropertyDb.getInstance(), "properties"));
		assertEquals(4, cached(StaffDb.getInstance(), "staff"));

		assertEquals("local-" + app.getPackageName(), JPushInterface.getRegistrationID(app));
		// A non-empty match means the start registered at least one receiver for the
		// message-received action.
		assertFalse(shadowOf(app).getReceiversForIntent(new Intent(GzJPushManager.MESSAGE_RECEIVED_ACTION)).isEmpty());

		assertFalse(JPushInterface.isDebugMode());
		assertFalse(PingppLog.DEBUG);
		// Clearing first means only the logDebug call below can add entries; none under "ganinfo"
		// shows Logger was disabled by the start.
		ShadowLog.clear();
		Logger.logDebug("tag", "message");
		assertTrue(ShadowLog.getLogsForTag("ganinfo").isEmpty());
	}
}
