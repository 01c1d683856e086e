/*
 * Covers the "my" tab of the main screen, reached by signing in through NeighborTabTest.login and
 * switching tabs. One test reads the points and alias once loaded and checks that each entry opens
 * its screen. Another opens the share sheet and tries WeChat. First WXAPIFactory reports no
 * client, then it reports one. Only the second share may record a request, which must target the
 * timeline with the invite title and link. The last test likes a row in the user's posts and
 * checks that the like survives when the adapter builds that row again. WXAPIFactory's flag and
 * sent list are shared static state, so tearDown resets them.
 */
package com.valreria.linju.tabs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzAccountManagementActivity;
import com.valreria.linju.activity.GzHouseUserListActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.activity.GzMyPayActivity;
import com.valreria.linju.activity.GzMyStateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "my" tab: points, its entries, and the share invite through the WeChat and QQ stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		// Resets the client flag and clears recorded requests, so the next test again starts with
		// no client and nothing sent.
		WXAPIFactory.setClientInstalled(false);
		WXAPIFactory.SENT.clear();
		TestBackend.stop();
	}

	private static GzMainActivity openMyTab() throws Exception {
		GzMainActivity main = NeighborTabTest.login();
		NeighborTabTest.tab(main, R.id.main_fg_my);
		return main;
	}

	@Test
	public void pointsAndEntries() throws Exception {
		GzMainActivity main = openMyTab();
		TextView points = main.findViewById(R.id.fg_my_tv_jf);
		// Points arrive asynchronously, so the text stays empty until the answer is shown.
		TestBackend.waitFor(() -> points.getText().length() > 0);
		assertEquals("积分：120", points.getText().toString());
		assertEquals("张伟", ((TextView) main.findViewById(R.id.fg_my_tv_alias)).getText().toString());

		// entries and screens pair by index; each click's intent is taken off the queue before the
		// next click.
		int[] entries = { R.id.fg_my_ll_account, R.id.fg_my_tv_state, R.id.fg_my_tv_pay, R.id.fg_my_tv_family };
		Class<?>[] screens = { GzAccountManagementActivity.class, GzMyStateActivity.class, GzMyPayActivity.class,
				GzHouseUserListActivity.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void shareInviteNeedsAClient() throws Exception {
		GzMainActivity main = openMyTab();
		main.findViewById(R.id.fg_my_tv_share).performClick();
		// The share sheet is found as the latest popup window shown in the application.
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sheet.isShowing());

		sheet.getContentView().findViewById(R.id.share_weixin).performClick();
		TestBackend.waitFor(() -> main.getString(R.string.share_no_client).equals(ShadowToast.getTextOfLatestToast()));
		// Without a client the share must stop at the toast and record no request.
		assertTrue(WXAPIFactory.SENT.isEmpty());

		WXAPIFactory.setClientInstalled(true);
		sheet.getContentView().findViewById(R.id.share_pengyouquan).performClick();
		TestBackend.waitFor(() -> !WXAPIFactory.SENT.isEmpty());
		SendMessageToWX.Req sent = WXAPIFactory.SENT.get(0);
		// The 朋友圈 button must send to the timeline scene.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
		assertEquals("张伟邀请您加入翠苑小区邻居，新用户注册即可领取红包", sent.message.title);
		assertTrue(((WXWebpageObject) sent.message.mediaObject).webpageUrl.contains("/restful/h5/page/invite?sendid="));

		main.onBackPressed();
		// Back is expected to close the sheet.
		assertFalse(sheet.isShowing());
	}

	@Test
	public void aLikeInMyPostsStaysWhenTheRowIsShownAgain() throws Exception {
		GzMainActivity main = openMyTab();
		main.findViewById(R.id.fg_my_tv_state).performClick();
		GzMyStateActivity posts = TestBackend.next(main);
		ListView list = posts.findViewById(R.id.activity_my_state_listview);
		// The posts load asynchronously; two rows are expected.
		TestBackend.waitFor(() -> list.getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.item_state_ll_zno).performClick();
		TestBackend.waitFor(() -> posts.getString(R.string.ygfc_thumbup_successful).equals(ShadowToast.getTextOfLatestToast()));
		View again = list.getAdapter().getView(0, null, list);
		// The row is built again from scratch and must show "3", so the like has to be kept in the
		// adapter's data and not only in the first view.
		assertEquals("3", ((TextView) again.findViewById(R.id.item_state_tv_zno)).getText().toString());
	}
}
