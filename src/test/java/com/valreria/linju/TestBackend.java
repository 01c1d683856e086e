/*
 * Starts and stops the HTTP server that the app talks to during tests, and drives the work the app
 * leaves to the host. start clears the static fields of the listed singletons, starts the server
 * on a free port and points the JVM's HTTP proxy properties at it, so the app's plain HTTP
 * requests reach it. stop waits until AsyncTasks and the main looper have settled, then stops the
 * server and clears the proxy properties. waitFor is the shared loop, idling the main looper and
 * sleeping until a condition holds. next, toast and the screen helpers are built on it, and table
 * reaches into the server's private data.
 */
package com.valreria.linju;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Server;

import com.google.gson.JsonObject;

import com.valreria.linju.activity.GzLoginActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: the backend replacement on a free loopback port, reached through the JVM's proxy
 * settings, and the host's part of running the app (letting the main thread and AsyncTasks run, and
 * starting the activity that an activity asked for).
 */
public final class TestBackend {

	/**
	 * The credentials the tests log in with; the tests assert that the server accepts them.
	 */
	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "123456";

	/**
	 * Set by start and cleared by stop; tests read codeFor from it and can stop it to make the
	 * backend unreachable.
	 */
	public static Server server;

	private TestBackend() {
	}

	/** Singletons that keep the previous test's application and data; the sandbox outlives a test. */
	private static final String[] SINGLETONS = { "data.UserPrefs", "data.MessageDb", "data.ModuleDb",
			"data.UserInfoDb", "data.PropertyDb", "data.StaffDb", "data.ContactsDb", "push.GzJPushManager",
			"main.AppManager", "main.ImageLoader", "main.ShareHelper", "dialog.NotificationHelper", "util.ScreenUtil" };

	public static Server start() throws Exception {
		// Each static, non-final, non-primitive field is reset: fields typed Context get the
		// current application and all others become null, so the next getInstance builds a fresh
		// object. Primitive and final statics keep their values. A class name that does not exist
		// makes Class.forName throw and fails setUp.
		for (String name : SINGLETONS) {
			for (Field field : Class.forName("com.valreria.linju." + name).getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, Context.class.equals(field.getType()) ? RuntimeEnvironment.getApplication() : null);
				}
			}
		}
		server = new Server();
		// Port 0 lets the server take any free port; the port it returns is the one the proxy
		// properties must name.
		int port = server.start(0);
		// These properties are JVM-wide, so HttpURLConnection sends every plain HTTP request, to
		// any host, to the loopback server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return server;
	}

	public static void stop() {
		if (server != null) {
			// lets the AsyncTasks that the test left running end and deliver their results while the server still answers
			ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			// The idle main looper is part of the condition because AsyncTask results are
			// delivered on the main thread after the background work ends.
			waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
					&& shadowOf(Looper.getMainLooper()).isIdle());
			server.stop();
			server = null;
		}
		// Cleared even when no server is set, so a start that failed after setting the properties
		// still leaves the JVM without a proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Types the phone and password on the login screen and taps login. */
	public static void logIn(GzLoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.login_et_account)).setText(phone);
		((EditText) login.findViewById(R.id.login_et_password)).setText(password);
		// The click only starts the login; callers follow it with next or waitFor to see its
		// outcome.
		login.findViewById(R.id.login_btn_login).performClick();
	}

	/** A login screen on which the seeded user has tapped login; it goes on to the next screen. */
	public static GzLoginActivity signIn() {
		// setup drives the activity through create, start and resume before the fields are typed.
		GzLoginActivity login = Robolectric.buildActivity(GzLoginActivity.class).setup().get();
		logIn(login, PHONE, PASSWORD);
		return login;
	}

	/** The stand-in's rows of that table, to change what the server holds. */
	@SuppressWarnings("unchecked")
	public static List<JsonObject> table(String name) throws Exception {
		// Reads the server's private tables map by reflection and returns the live list, so
		// changing it changes what the server answers; an unknown table name gives null.
		Field tables = Server.class.getDeclaredField("tables");
		tables.setAccessible(true);
		return ((Map<String, List<JsonObject>>) tables.get(server)).get(name);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Waits for the toast with that text. */
	public static void toast(int res) {
		// Compares only the latest toast, so a toast with the same text left over from earlier in
		// the test satisfies the wait at once.
		String text = RuntimeEnvironment.getApplication().getString(res);
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline uses wall-clock time; a condition that already holds returns without idling
		// the looper at all.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			// Idling runs the messages posted to the main thread, and the short sleep gives
			// background threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the activity to start another one, then creates and shows that one, as the host does. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		// Peeking leaves the intent in place; getNextStartedActivity then consumes it, so a later
		// call waits for the activity started after this one. The unchecked cast means a wrong
		// expected type fails only at the caller's assignment.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
