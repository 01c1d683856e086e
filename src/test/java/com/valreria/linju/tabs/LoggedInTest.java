/*
 * Gives the tab tests their shared setup and helpers. Before each test the backend replacement is
 * started, and after it the backend is stopped. A test calls login to get the main-screen intent
 * and then passes it to showMain, which builds the screen and waits for its start-up checks.
 * tapItem and started then drive the screen and read what it launched. Because started takes
 * intents off a queue, each launch must be read exactly once and in order.
 */
package com.valreria.linju.tabs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzLoginActivity;
import com.valreria.linju.activity.GzMainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The tab tests' common part: the backend replacement, the seeded user signed in through the login
 * screen, and the main screen it opens.
 */
abstract class LoggedInTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** Signs in on the login screen; returns the main-screen intent it starts, not yet shown. */
	static Intent login() {
		GzLoginActivity login = TestBackend.signIn();
		// peek leaves the intent queued, so the wait does not use it up. The next line then takes
		// it off the queue.
		TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Shows the main screen and waits for its start-up checks (the badge is the last). */
	static GzMainActivity showMain(Intent intent) {
		GzMainActivity main = Robolectric.buildActivity(GzMainActivity.class, intent).setup().get();
		TestBackend.waitFor(() -> main.findViewById(R.id.main_ll_newstate_flag).getVisibility() == View.VISIBLE);
		return main;
	}

	static void idle() {
		// Runs every task queued on the main looper, so clicks that post work take effect before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the item at the position, as the grid's own item view. */
	static void tapItem(AdapterView<?> grid, int position) {
		// The position is passed as the id too, so a listener reading either one sees the
		// position. The view comes from the adapter, not from the grid's shown children.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	/** The activity the screen started last, taken off its queue. */
	static Intent started(GzMainActivity main) {
		// Each call removes the intent it returns. It gives null when nothing more was started, so
		// a second call for the same launch fails.
		return shadowOf(main).getNextStartedActivity();
	}
}
