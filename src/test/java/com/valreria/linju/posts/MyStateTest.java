/*
 * Drives the user's own post list through Robolectric against TestBackend, which each test starts
 * fresh and stops afterwards, so posts added in one test never reach another. Helpers add posts
 * through ServerApi before the screen opens, open the screen only once its first page is bound,
 * and find rows by post id rather than by position, so the tests depend on order only where they
 * assert it.
 */
package com.valreria.linju.posts;

import static com.valreria.linju.TestBackend.text;
import static com.valreria.linju.TestBackend.toast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzMyStateActivity;
import com.valreria.linju.activity.GzPictureViewer0Activity;
import com.valreria.linju.activity.GzStateDetailActivity;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.GoodsOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My posts (GzMyStateActivity): paging, like, opening a post or its pictures. */
@RunWith(RobolectricTestRunner.class)
public class MyStateTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** The seeded user has posts 3 and 5; this adds more of his, newest last. */
	private static void post(String content, String pics) {
		// Each post goes to the logged-in phone with the current time; in openAPostOrItsPictures
		// the two added posts become 7 and 8.
		ServerApi.submitState("1", TestBackend.PHONE, "张伟", "", content, pics, "", "", "",
				String.valueOf(System.currentTimeMillis()), "c1");
	}

	private static GzMyStateActivity open() throws Exception {
		AddStateTest.login();
		GzMyStateActivity mine = Robolectric.buildActivity(GzMyStateActivity.class).setup().get();
		// The loading view turning GONE marks the first page as bound; reading the list before
		// that would find it empty.
		TestBackend.waitFor(() -> mine.findViewById(R.id.my_state_loading).getVisibility() == View.GONE);
		return mine;
	}

	private static ListView list(GzMyStateActivity mine) {
		return (ListView) mine.findViewById(R.id.activity_my_state_listview);
	}

	private static View row(GzMyStateActivity mine, String id) {
		ListView list = list(mine);
		for (int i = 0; i < list.getCount(); i++) {
			if (id.equals(((GoodsOrder) list.getItemAtPosition(i)).getId())) {
				// A fresh view from the adapter, with no recycled view passed in, shows the item's
				// current data, so a later call reflects changes the earlier view was never told
				// of.
				return list.getAdapter().getView(i, null, list);
			}
		}
		throw new AssertionError("no post " + id);
	}

	@Test
	public void myPostsComeInPagesAndRefreshKeepsThem() throws Exception {
		for (int i = 1; i <= 10; i++) {
			post("第" + i + "条", "");
		}
		GzMyStateActivity mine = open();
		// Ten added plus the two seeded make twelve; the first page holds ten, newest first, so
		// the tenth added post leads and both seeded posts wait for the next page.
		assertEquals(10, list(mine).getCount());
		assertEquals("第10条", ((GoodsOrder) list(mine).getItemAtPosition(0)).getContent());

		mine.onLoadMore();
		// The second page brings the remaining two, and the oldest of all, post 3, closes the
		// list.
		TestBackend.waitFor(() -> list(mine).getCount() == 12);
		assertEquals("3", ((GoodsOrder) list(mine).getItemAtPosition(11)).getId());

		mine.onRefresh();
		// Checked right after the call: refreshing keeps the pages already loaded rather than
		// dropping back to one.
		assertEquals(12, list(mine).getCount());
	}

	@Test
	public void likeAPostOnlyOnce() throws Exception {
		GzMyStateActivity mine = open();
		View row = row(mine, "5");
		assertEquals("2", text(row, R.id.item_state_tv_zno));

		// Post 5 starts with two likes; one tap adds the user's like.
		row.findViewById(R.id.item_state_ll_zno).performClick();
		toast(R.string.ygfc_thumbup_successful);
		assertEquals("3", text(row, R.id.item_state_tv_zno));
		// A row rebuilt from the adapter shows 3 as well, so the count is stored in the list's
		// item and not only drawn on the tapped view.
		assertEquals("3", text(row(mine, "5"), R.id.item_state_tv_zno));

		// A second like is refused with the already-praised toast, and the count stays at 3.
		row.findViewById(R.id.item_state_ll_zno).performClick();
		toast(R.string.ygfc_been_praised);
		assertEquals("3", text(row(mine, "5"), R.id.item_state_tv_zno));
	}

	@Test
	public void openAPostOrItsPictures() throws Exception {
		post("两张照片", "seed-photo-osmanthus,seed-advert-heating");
		post("七张照片", String.join(",", java.util.Collections.nCopies(7, "seed-photo-osmanthus")));
		GzMyStateActivity mine = open();
		// More pictures than the six slots: the row and the post's page show the first six.
		assertEquals(View.VISIBLE, row(mine, "8").findViewById(R.id.item_state_image5).getVisibility());
		// Tapping the row opens the post's page, which shows the seven-picture post's text.
		row(mine, "8").performClick();
		assertEquals("七张照片", text(TestBackend.next(mine).getWindow().getDecorView(), R.id.item_state_tv_descr));

		row(mine, "3").performClick();
		GzStateDetailActivity detail = TestBackend.next(mine);
		assertEquals("周日下午组织亲子羽毛球赛，地点小区活动中心，欢迎报名。",
				text(detail.getWindow().getDecorView(), R.id.item_state_tv_descr));

		// Tapping the second picture of the two-picture post opens the viewer at that picture, so
		// its title reads 2/2.
		row(mine, "7").findViewById(R.id.item_state_image1).performClick();
		GzPictureViewer0Activity viewer = TestBackend.next(mine);
		assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.picture_viewer_tv_title));
	}
}
