/*
 * setUp stores a logged-in user with needGuide off and fetches the community's flash picture, so
 * each launch shows that picture on the splash. launch builds the welcome screen and waits for the
 * picture to load. Without sections loaded, skipping leads to the choose screen. Once getSections
 * has stored modules, tapping the picture opens the main screen, which then starts the web screen
 * with the stored flash URL.
 */
package com.valreria.linju.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzChooseActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.activity.GzWebActivity;
import com.valreria.linju.activity.GzWelcomeActivity;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Splash branches that AppStartTest leaves: the stored flash picture (skip, tap) and a user without modules. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private GzWelcomeActivity welcome;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// A user who logged in before, and the flash picture that the main screen stored then.
		UserPrefs.getInstance().setNeedGuide(false);
		assertEquals(1, ServerApi.login(TestBackend.PHONE, TestBackend.PASSWORD, "", ""));
		// A return of "1" means the flash picture was fetched, so the splash has one to show.
		assertEquals("1", ServerApi.getNewFlash("c1"));
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private void launch() {
		welcome = Robolectric.buildActivity(GzWelcomeActivity.class).setup().get();
		ImageView picture = (ImageView) welcome.findViewById(R.id.welcome_active);
		// The picture loads asynchronously, and the skip and tap targets are used only once it is
		// shown.
		TestBackend.waitFor(() -> picture.getDrawable() != null);
	}

	@Test
	public void skipOnFlashPictureTakesUserWithoutModulesToChooseScreen() throws Exception {
		launch();
		View skip = welcome.findViewById(R.id.welcome_skip);
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		assertTrue(TestBackend.next(welcome) instanceof GzChooseActivity);
	}

	@Test
	public void tappedFlashPictureOpensMainThenItsLinkPage() throws Exception {
		// Loads c1's sections so the user has modules, which sends the tap to the main screen
		// rather than the choose screen.
		ServerApi.getSections("c1");
		launch();
		welcome.findViewById(R.id.welcome_active).performClick();
		GzMainActivity main = TestBackend.next(welcome);
		// The main screen itself starts the link page, with the stored flash URL as its url extra.
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(GzWebActivity.class.getName(), link.getComponent().getClassName());
		assertEquals(UserPrefs.getInstance().getFlashUrl(), link.getStringExtra("url"));
	}
}
