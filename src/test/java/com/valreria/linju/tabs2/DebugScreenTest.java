/*
 * Tests the debug screen ZzTestActivity, which it builds directly after a sign-in through
 * NeighborTabTest.login. This class does not extend LoggedInTest, so it starts and stops the
 * backend itself around each test. press finds a button by its label and clicks it. Each button is
 * then checked by its effect: the user line must show the phone number but no password or token,
 * the picture button toasts and loads a drawable, the task button must leave the result text
 * empty, and the web button must open GzWebActivity on the expected url.
 */
package com.valreria.linju.tabs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzWebActivity;
import com.valreria.linju.activity.ZzTestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The debug screen ZzTestActivity and its four buttons. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private static void press(ZzTestActivity screen, String label) {
		// The content frame's first child is the layout the screen set; the cast assumes that
		// layout is a ViewGroup.
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			// Only direct children of that layout are searched, and the label must match exactly.
			if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
				child.performClick();
				return;
			}
		}
		// A missing or relabelled button fails the test here instead of silently doing nothing.
		throw new AssertionError("no button " + label);
	}

	@Test
	public void buttonsShowUsersPictureTestPageAndTask() throws Exception {
		NeighborTabTest.login();
		ZzTestActivity screen = Robolectric.buildActivity(ZzTestActivity.class).setup().get();
		TextView result = screen.findViewById(R.id.textView1);

		press(screen, "用户");
		assertTrue(result.getText().toString().contains("usercode=" + TestBackend.PHONE));
		// The user text must carry the phone as usercode but neither field name for password or
		// token.
		assertFalse(result.getText().toString().contains("password=") || result.getText().toString().contains("token="));
		press(screen, "图片");
		assertEquals("dd", ShadowToast.getTextOfLatestToast());
		// The picture button must load the bianmin01 drawable into the image view.
		assertEquals(R.drawable.bianmin01, shadowOf(((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		press(screen, "任务");
		// The task runs asynchronously and is expected to leave the result text empty.
		TestBackend.waitFor(() -> result.getText().length() == 0);

		// The web view is given the test page; this host's web view fetches nothing, and a fetch from the
		// JVM goes through the proxy setting (TestBackend) to this machine, never to that address.
		press(screen, "网页");
		GzWebActivity page = TestBackend.next(screen);
		// The web screen must load this url, with community c3 and type=0, into its web view.
		assertEquals("http://203.0.113.27:8080/restful/property/h5page?communitycode=c3&&type=0",
				shadowOf((WebView) page.findViewById(R.id.web_webView)).getLastLoadedUrl());
	}
}
