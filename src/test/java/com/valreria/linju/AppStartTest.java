/*
 * Runs the app from the launcher activity that the package manager resolves, with the backend
 * server started before each test and stopped after, and prints the name of each screen reached.
 * The first test walks a fresh install through the guide pager, the login screen and the main
 * screen. The second test runs that walk, then launches again and expects the splash to lead
 * straight to the main screen. Every move to a following screen goes through TestBackend.next,
 * which waits for the started intent and builds the activity it names.
 */
package com.valreria.linju;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.valreria.linju.activity.GzLoginActivity;
import com.valreria.linju.activity.GzMainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher that the manifest names, run in the host against the backend replacement.
 * It prints the screens it reaches; README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/**
	 * Resolves the launcher intent for this package, loads the class that the intent names, and
	 * builds it with the intent through the full setup lifecycle, so the test starts on whichever
	 * activity the manifest declares.
	 */
	private static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		return show(activity);
	}

	private static <T extends Activity> T show(T activity) {
		System.out.println("screen: " + activity.getClass().getSimpleName());
		return activity;
	}

	@Test
	public void freshInstallShowsGuidePagesThenLoginThenMain() throws Exception {
		Activity welcome = launch();
		// Advances the main looper's clock three seconds so that messages the welcome screen
		// posted with a delay run before the pager is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_viewPager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(3, pager.getAdapter().getCount());
		for (int page = 0; page < 3; page++) {
			// Passing false skips the smooth scroll, so no animation has to run before the next
			// page is set.
			pager.setCurrentItem(page, false);
			System.out.println("guide page " + (page + 1));
		}
		// Clicks every page view that has a click listener, so the test does not depend on knowing
		// which guide page leads on.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		GzLoginActivity login = show(TestBackend.<GzLoginActivity>next(welcome));

		TestBackend.logIn(login, TestBackend.PHONE, TestBackend.PASSWORD);
		show(TestBackend.<GzMainActivity>next(login));
	}

	@Test
	public void loggedInUserWithCommunityStartsOnMainScreen() throws Exception {
		// Reuses the whole first run, so the login and the data it stored are present when the app
		// is launched a second time in the same sandbox.
		freshInstallShowsGuidePagesThenLoginThenMain();
		System.out.println("-- start again --");
		Activity welcome = launch();
		// The flash picture that the main screen stored keeps the splash for six seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		show(TestBackend.<GzMainActivity>next(welcome));
	}
}
