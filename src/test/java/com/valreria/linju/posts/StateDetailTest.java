/*
 * Opens a post from the neighbour tab's list and works its detail screen, where the post is drawn
 * as the comment list's first row and the comments follow it. openPost logs in, switches tabs,
 * waits for the list, taps the row with the wanted id and waits for the detail screen's loading
 * view to go, so each test starts from a loaded post. header and hidden read that first row;
 * hidden checks a field together with its containers, so a form hidden by its wrapper counts as
 * hidden. The tests cover comments on a notice, liking and unliking, sign-up checks and listing,
 * and the photo viewer.
 */
package com.valreria.linju.posts;

import static com.valreria.linju.TestBackend.text;
import static com.valreria.linju.TestBackend.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzMainActivity;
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
import org.robolectric.shadows.ShadowToast;

/** A post's detail (GzStateDetailActivity): comments, likes, sign-ups, and its photos (GzPictureViewer0Activity). */
@RunWith(RobolectricTestRunner.class)
public class StateDetailTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** Logs in, opens the neighbour tab and taps the post with the given id. */
	private static GzStateDetailActivity openPost(String id) throws Exception {
		GzMainActivity main = AddStateTest.login();
		main.onClickTab(main.findViewById(R.id.main_fg_neighbor));
		// The list view may not exist until the tab's fragment is attached, hence the null check
		// before counting rows.
		TestBackend.waitFor(() -> main.findViewById(R.id.fg_neighbor_listview) != null
				&& ((ListView) main.findViewById(R.id.fg_neighbor_listview)).getCount() > 0);
		ListView list = (ListView) main.findViewById(R.id.fg_neighbor_listview);
		// Every row whose id matches is tapped; the loop does not stop at the first match.
		for (int i = 0; i < list.getCount(); i++) {
			if (id.equals(((GoodsOrder) list.getItemAtPosition(i)).getId())) {
				list.getAdapter().getView(i, null, list).performClick();
			}
		}
		GzStateDetailActivity detail = TestBackend.next(main);
		TestBackend.waitFor(() -> detail.findViewById(R.id.state_detail_loading).getVisibility() == View.GONE);
		return detail;
	}

	private static ListView comments(GzStateDetailActivity detail) {
		return (ListView) detail.findViewById(R.id.state_detail_listview);
	}

	/** The post itself, shown as the comment list's header. */
	private static View header(GzStateDetailActivity detail) {
		// Built with no recycled view, so each call shows the header as the adapter holds it now.
		return comments(detail).getAdapter().getView(0, null, comments(detail));
	}

	/** Whether the view or one of its containers below root is not visible. */
	private static boolean hidden(View root, int id) {
		// The walk starts at the view and stops before root, so root's own visibility is not
		// counted; the id must be found under root, or the null view makes the loop throw.
		for (View view = root.findViewById(id); view != root; view = (View) view.getParent()) {
			if (view.getVisibility() != View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void commentsLoadAndANewCommentIsKept() throws Exception {
		GzStateDetailActivity detail = openPost("1");
		assertEquals(2, comments(detail).getCount()); // the post and its one comment
		// A notice, not an activity: no sign-up form.
		for (int id : new int[] { R.id.item_state_baoming_name, R.id.item_state_baoming_phonenum, R.id.item_state_baoming_tv_gentleman,
				R.id.item_state_baoming_tv_lady, R.id.item_state_baoming_btn, R.id.item_state_ll_bno, R.id.item_state_tv_deadline }) {
			// Each sign-up field, the sign-up count and the deadline must be hidden on post 1.
			assertTrue(hidden(header(detail), id));
		}

		((EditText) detail.findViewById(R.id.state_detail_et)).setText("   ");
		// A comment of only spaces is not sent: the loading view never appears.
		detail.findViewById(R.id.state_detail_btn_release).performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.state_detail_loading).getVisibility());

		((EditText) detail.findViewById(R.id.state_detail_et)).setText("我家已经储好水了");
		detail.findViewById(R.id.state_detail_btn_release).performClick();
		toast(R.string.release_succeed);
		assertEquals(3, comments(detail).getCount());
		// The header's comment count follows the new comment, going from one to two.
		assertEquals("2", text(header(detail), R.id.item_state_tv_pno));

		// The new comment stands on top, now and when the post is opened again.
		for (GzStateDetailActivity screen : new GzStateDetailActivity[] { detail,
				Robolectric.buildActivity(GzStateDetailActivity.class, detail.getIntent()).setup().get() }) {
			// The rebuilt screen loads on its own, so the count is awaited; for the current screen
			// the wait passes at once.
			TestBackend.waitFor(() -> comments(screen).getCount() == 3);
			View newest = comments(screen).getAdapter().getView(1, null, comments(screen));
			assertEquals("我家已经储好水了", text(newest, R.id.item_comment_tv_descr));
		}
	}

	@Test
	public void likeThenUnlike() throws Exception {
		GzStateDetailActivity detail = openPost("5");
		View post = header(detail);
		assertEquals("2", text(post, R.id.item_state_tv_zno));

		post.findViewById(R.id.item_state_ll_zno).performClick();
		toast(R.string.ygfc_thumbup_successful);
		assertEquals("3", text(post, R.id.item_state_tv_zno));

		// Unlike in the post list, a second tap on the detail screen takes the like back: the
		// already-praised toast shows and the count returns to 2.
		post.findViewById(R.id.item_state_ll_zno).performClick();
		toast(R.string.ygfc_been_praised);
		assertEquals("2", text(post, R.id.item_state_tv_zno));
	}

	@Test
	public void signUpWithNameAndPhoneAsALady() throws Exception {
		GzStateDetailActivity detail = openPost("3");
		View post = header(detail);
		// The name field comes filled with the logged-in user's name.
		assertEquals("张伟", text(post, R.id.item_state_baoming_name));
		assertFalse(hidden(post, R.id.item_state_baoming_btn));

		((EditText) post.findViewById(R.id.item_state_baoming_phonenum)).setText("1380000");
		post.findViewById(R.id.item_state_baoming_btn).performClick();
		assertEquals(detail.getString(R.string.register_check_phone_no), ShadowToast.getTextOfLatestToast());

		((EditText) post.findViewById(R.id.item_state_baoming_phonenum)).setText("13800000000");
		// Choosing gentleman and then lady leaves lady chosen, which the girl icon on the new
		// entry confirms.
		post.findViewById(R.id.item_state_baoming_tv_gentleman).performClick();
		post.findViewById(R.id.item_state_baoming_tv_lady).performClick();
		post.findViewById(R.id.item_state_baoming_btn).performClick();
		toast(R.string.signup_succeed);
		// The header's second child holds the sign-up entries; it already has one, so the user's
		// own entry becomes the second child.
		ViewGroup signups = (ViewGroup) ((ViewGroup) post).getChildAt(1);
		TestBackend.waitFor(() -> signups.getChildCount() == 2);
		View mine = signups.getChildAt(1);
		assertEquals("张伟", text(mine, R.id.signup_name));
		ImageView sex = (ImageView) mine.findViewById(R.id.signup_iv_sex);
		assertEquals(R.drawable.girl, shadowOf(sex.getDrawable()).getCreatedFromResId());
		// The count text joins the number with the people and sign-up strings, now 2 after the
		// user's entry.
		assertEquals("2" + detail.getString(R.string.people) + detail.getString(R.string.signup_succeed),
				text(post, R.id.item_state_ll_bno));
	}

	@Test
	public void signUpListShowsAndHides() throws Exception {
		GzStateDetailActivity detail = openPost("3");
		View post = header(detail);
		ViewGroup signups = (ViewGroup) ((ViewGroup) post).getChildAt(1);

		// The first tap loads the sign-ups into the list and shows it; the second tap hides it
		// again.
		post.findViewById(R.id.item_state_ll_bno).performClick();
		TestBackend.waitFor(() -> signups.getChildCount() == 1);
		assertEquals("李娜", text(signups.getChildAt(0), R.id.signup_name));
		assertEquals(View.VISIBLE, signups.getVisibility());

		post.findViewById(R.id.item_state_ll_bno).performClick();
		assertEquals(View.GONE, signups.getVisibility());
	}

	@Test
	public void aPostsPhotosOpenAtTheOneTapped() throws Exception {
		// Post 7 is added under a different phone from the logged-in one, with two pictures.
		ServerApi.submitState("1", "13900000001", "李娜", "", "两张照片", "seed-photo-osmanthus,seed-advert-heating",
				"", "", "", String.valueOf(System.currentTimeMillis()), "c1");
		GzStateDetailActivity detail = openPost("7");
		header(detail).findViewById(R.id.item_state_image1).performClick();
		GzPictureViewer0Activity viewer = TestBackend.next(detail);
		assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.picture_viewer_tv_title));
		((ViewGroup) viewer.findViewById(R.id.picture_viewer_viewPager)).getChildAt(0).performClick();
		assertFalse(viewer.findViewById(R.id.picture_viewer_ll_back).isShown());
		assertFalse(viewer.findViewById(R.id.picture_viewer_tv_title).isShown());
	}
}
