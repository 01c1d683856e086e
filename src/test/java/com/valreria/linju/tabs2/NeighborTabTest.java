/*
 * Robolectric tests for the main screen's neighbour tab, run against TestBackend, which is started
 * before and stopped after every test. Each test logs in through the login screen, switches to the
 * tab as the tab bar would, and waits until the list count reaches the number the backend should
 * serve, because posts arrive asynchronously. Rows are read by asking the adapter to build them,
 * so the checks see what the adapter renders from its current data. Results of started screens are
 * handed back by hand, and refresh and load-more are called directly on the tab's fragment.
 */
package com.valreria.linju.tabs2;

import static com.valreria.linju.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzAddStateActivity;
import com.valreria.linju.activity.GzLoginActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.activity.GzPictureViewer0Activity;
import com.valreria.linju.activity.GzStateDetailActivity;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.business.NeighborFragment;
import com.valreria.linju.main.ImageLoader;
import com.valreria.linju.model.GoodsOrder;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The neighbour tab: posts of the chosen type, refresh and load-more, like, open, add; the new-posts badge. */
@RunWith(RobolectricTestRunner.class)
public class NeighborTabTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** Logs the seeded user in through the login screen and returns the main screen that follows. */
	static GzMainActivity login() throws Exception {
		GzLoginActivity login = TestBackend.signIn();
		return TestBackend.next(login);
	}

	/** Shows a tab as the tab bar does. */
	static void tab(GzMainActivity main, int id) {
		main.onClickTab(main.findViewById(id));
		// Idling the main looper runs the work the tab switch posted, such as the fragment change,
		// so callers find the tab's views right after this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView openNeighborTab(GzMainActivity main, int rows) {
		tab(main, R.id.main_fg_neighbor);
		ListView list = main.findViewById(R.id.fg_neighbor_listview);
		// The posts load in the background, so the caller names the row count it expects, and this
		// returns once the list shows exactly that many.
		TestBackend.waitFor(() -> list.getCount() == rows);
		return list;
	}

	private static View row(ListView list, int position) {
		// Passing null as the recycled view makes the adapter build a new row every call, so a row
		// fetched after a change reflects the adapter's data, not an old view that was edited in
		// place.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void postsShowLikeUnlikeOpenAndTheBadgeClears() throws Exception {
		GzMainActivity main = login();
		View badge = main.findViewById(R.id.main_ll_newstate_flag);
		// The new-post count also arrives after login, so the test waits for the badge text "5"
		// before checking that the badge is shown.
		TestBackend.waitFor(() -> text(main.getWindow().getDecorView(), R.id.main_tv_newstate_count).equals("5"));
		assertEquals(View.VISIBLE, badge.getVisibility());

		ListView list = openNeighborTab(main, 5);
		// Opening the tab is what hides the badge, which was visible just before.
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(main.getString(R.string.neighbor_state), text(main.getWindow().getDecorView(), R.id.fg_neighbor_tv_title));
		assertTrue(main.findViewById(R.id.fg_neighbor_add_state).isShown());
		assertFalse(main.findViewById(R.id.fg_neighbor_add_state_def).isShown());
		// An activity's row shows its sign-up count, not the sign-up form of its detail.
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.item_state_ll_baoming).getVisibility());
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.item_state_ll_deadline).getVisibility());
		View row = row(list, 0);
		assertEquals("今天在小区门口捡到一串钥匙，已交到门卫室。", text(row, R.id.item_state_tv_descr));
		// The like toggle: the first click raises the count from 2 to 3 and the second brings it
		// back to 2. The wait reads the clicked row, and the re-fetched row checks that the
		// adapter's item changed too.
		row.findViewById(R.id.item_state_ll_zno).performClick();
		TestBackend.waitFor(() -> text(row, R.id.item_state_tv_zno).equals("3"));
		assertEquals("3", text(row(list, 0), R.id.item_state_tv_zno));
		row.findViewById(R.id.item_state_ll_zno).performClick();
		TestBackend.waitFor(() -> text(row, R.id.item_state_tv_zno).equals("2"));

		row.performClick();
		// getNextStartedActivity removes the intent from the queue, so the next call sees the
		// picture viewer rather than this detail screen again.
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(GzStateDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5", ((GoodsOrder) detail.getSerializableExtra("stateEntity")).getId());
		row(list, 3).findViewById(R.id.item_state_image0).performClick();
		Intent pictures = shadowOf(main).getNextStartedActivity();
		assertEquals(GzPictureViewer0Activity.class.getName(), pictures.getComponent().getClassName());
		// Tapping the first picture opens the viewer at index 0, and the row at position 3 has a
		// single picture URL.
		assertEquals(0, pictures.getIntExtra("crntItem", -1));
		assertEquals(1, pictures.getStringArrayListExtra("urlList").size());
	}

	@Test
	public void addAPostThenRefreshLoadMoreAndChooseAType() throws Exception {
		GzMainActivity main = login();
		ListView list = openNeighborTab(main, 5);

		main.findViewById(R.id.fg_neighbor_add_state).performClick();
		// The add button opens a dialog whose view holds one child per post type; child 1 picks
		// the type named in the trailing note.
		ViewGroup addTypes = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		addTypes.getChildAt(1).performClick(); // 邻里趣事
		// peek leaves the intent queued for TestBackend.next and keeps it so the result can be
		// delivered against it below.
		Intent request = shadowOf(main).peekNextStartedActivity();
		GzAddStateActivity add = TestBackend.next(main);
		((EditText) add.findViewById(R.id.add_state_input)).setText("周末一起去河边放风筝");
		add.findViewById(R.id.add_state_release).performClick();
		TestBackend.waitFor(add::isFinishing);
		// Robolectric does not pass the add screen's result back by itself. Delivering it here is
		// what makes the tab switch to the posted type and reload, giving that type's three posts
		// with the new one on top.
		shadowOf(main).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		TestBackend.waitFor(() -> list.getCount() == 3);
		assertEquals(main.getString(R.string.neighbor_fun), text(main.getWindow().getDecorView(), R.id.fg_neighbor_tv_title));
		assertEquals("周末一起去河边放风筝", text(row(list, 0), R.id.item_state_tv_descr));

		// Neighbours post more of that type; a pull shows the newest page, the end of the list the rest.
		for (int i = 1; i <= 9; i++) {
			// Nine more posts of type "1" bring this type to 3 + 9 = 12. A refresh shows a page of
			// 10, starting with "趣事 9", and load-more adds the last 2, giving 12.
			ServerApi.submitState("1", "13900000001", "李娜", "", "趣事 " + i, "", "", "", "", "", "c1");
		}
		NeighborFragment neighbor = neighborFragment(main);
		neighbor.onRefresh();
		TestBackend.waitFor(() -> list.getCount() == 10);
		assertEquals("趣事 9", text(row(list, 0), R.id.item_state_tv_descr));
		neighbor.onLoadMore();
		TestBackend.waitFor(() -> list.getCount() == 12);

		main.findViewById(R.id.fg_neighbor_ll_title).performClick();
		// Tapping the title opens a popup listing the types, and child 4 picks a type that holds a
		// single post.
		ViewGroup types = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		types.getChildAt(4).performClick();
		TestBackend.waitFor(() -> list.getCount() == 1);
		assertEquals("九成新儿童自行车转让，可小区内自提。", text(row(list, 0), R.id.item_state_tv_descr));
	}

	@Test
	public void failedRefreshKeepsThePostsAndSaysSo() throws Exception {
		GzMainActivity main = login();
		ListView list = openNeighborTab(main, 5);
		// With the backend's server stopped, the refresh fails; the toast says so and the five
		// posts already shown stay.
		TestBackend.server.stop();
		neighborFragment(main).onRefresh();
		TestBackend.waitFor(() -> main.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, list.getCount());
	}

	@Test
	public void postsWithSevenPicturesShowSixAndACutDownloadLeavesNoFile() throws Exception {
		GzMainActivity main = login();
		// One seven-picture post of each type 1, 2 and 3 raises the default list from 5 to 8, so
		// that view mixes these types. The rows at positions 0 to 2 are these new posts, and each
		// shows the sixth picture slot, item_state_image5.
		for (String type : new String[] { "1", "2", "3" }) {
			ServerApi.submitState(type, "13900000001", "李娜", "", "七张图", "p1,p2,p3,p4,p5,p6,p7", "", "", "", "", "c1");
		}
		ListView list = openNeighborTab(main, 8);
		for (int position = 0; position < 3; position++) {
			assertEquals(View.VISIBLE, row(list, position).findViewById(R.id.item_state_image5).getVisibility());
		}

		// a picture whose connection is reset after ten of its hundred bytes
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket client = server.accept()) {
					// The headers promise 100 bytes, but only ten are sent.
					client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n0123456789".getBytes());
					Thread.sleep(500);
					// Lingering on with a zero timeout makes the close send a reset instead of an
					// orderly end. This runs after a pause, so the loader has already read the ten
					// bytes and then hits a failed read partway through the body.
					client.setSoLinger(true, 0);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}).start();
			String url = "http://127.0.0.1:" + server.getLocalPort() + "/cut.png";
			// loadBitmap is private and is reached by reflection. It must give null and leave no
			// cache file, which is named by the URL's hashCode in the cache directory.
			Method load = ImageLoader.class.getDeclaredMethod("loadBitmap", String.class);
			load.setAccessible(true);
			assertNull(load.invoke(ImageLoader.getInstance(), url));
			assertFalse(new File(ImageLoader.getInstance().getCacheDirPath(), String.valueOf(url.hashCode())).exists());
		}
	}

	/** The tab's list widget calls these listener methods when pulled at the top or scrolled to the end. */
	private static NeighborFragment neighborFragment(GzMainActivity main) {
		// The tab's fragment is found by its type among the activity's fragments; if the tab was
		// never added, the test fails with an AssertionError.
		for (Fragment fragment : main.getFragmentManager().getFragments()) {
			if (fragment instanceof NeighborFragment) {
				return (NeighborFragment) fragment;
			}
		}
		throw new AssertionError("no neighbour tab");
	}
}
