/*
 * Base for the service-screen tests: it starts and stops TestBackend around each test and offers
 * the helpers they share. login returns only once the main screen has filled the contacts cache;
 * answer works a screen started for a result and hands the result back; row and started read what
 * a list shows and what an activity launched.
 */
package com.valreria.linju.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzLoginActivity;
import com.valreria.linju.data.ContactsDb;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The property-service screens' tests: the seeded user logs in, and the main screen fills the caches. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoggedInTest {

	interface Step {
		/**
		 * Runs on the screen that was started, acting as the user would.
		 */
		void run(Activity activity) throws Exception;
	}

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	static void login() throws Exception {
		GzLoginActivity login = TestBackend.signIn();
		TestBackend.next(login);
		// The main screen's data load caches modules, notices, staff and, last, contacts.
		TestBackend.waitFor(() -> !ContactsDb.getInstance().getContacts().isEmpty());
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The screen that the activity started for a result: the user works it, and its result comes back. */
	static void answer(Activity from, Step user) throws Exception {
		// The start may come from a click handled later, so the wait comes first; peeking leaves
		// the intent queued.
		TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent request = shadowOf(from).peekNextStartedActivity();
		Activity screen = TestBackend.next(from);
		user.run(screen);
		// Robolectric matches the result to the original request intent, so the intent peeked
		// earlier is passed back.
		shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** The row the list shows at that position, once the list has some. */
	static View row(ListView list, int position) {
		// position counts drawn children, not adapter items, so it only reaches rows that are on
		// screen.
		TestBackend.waitFor(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	static Intent started(Activity activity) {
		// Idling the main looper runs posted work first, so a start set off by a click is
		// recorded; the intent is then taken off the queue, or null if there is none.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}
}
