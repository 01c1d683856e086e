/*
 * Covers the home tab of the main screen. changeCommunity taps the community name, which finishes
 * the main screen and opens the choose screen. There it picks a city and then a community, and
 * returns the main screen that the choice starts. Two tests use it: one picks another community,
 * whose stored house code must be dropped; the other picks the same community, whose house code
 * must be kept. The third test checks the banners, a recycled grid tile, and where each home
 * module routes: web pages, other screens, or other tabs of the same main screen.
 */
package com.valreria.linju.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valreria.linju.TestBackend.text;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.account.ChooseCommunityTest;
import com.valreria.linju.activity.GzChooseActivity;
import com.valreria.linju.activity.GzFacilitatePhoneActivity;
import com.valreria.linju.activity.GzLatestNewsActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.activity.GzWebActivity;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: advert banners and the home modules, each routed by the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends LoggedInTest {

	/**
	 * Checks that the intent targets GzWebActivity and carries the expected title and url extras.
	 */
	private static void assertWebPage(Intent intent, String title, String url) {
		assertEquals(GzWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(title, intent.getStringExtra("title"));
		assertEquals(url, intent.getStringExtra("url"));
	}

	/** Taps the community's name on the home tab and picks one on the choose screen; gives the main screen it opens. */
	private static GzMainActivity changeCommunity(GzMainActivity main, String community) throws Exception {
		main.findViewById(R.id.fg_home_tv_community).performClick();
		// The main screen finishes at once on this tap, so the choose screen replaces it rather
		// than stacking on top.
		assertTrue(main.isFinishing());
		GzChooseActivity choose = TestBackend.next(main);
		ListView list = (ListView) choose.findViewById(R.id.choose_listview);
		// The list loads asynchronously and is expected to first show two entries; picking before
		// then would find nothing.
		TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		ChooseCommunityTest.pick(list, "杭州市");
		// The title switching to the choose-community text marks that the list now holds the
		// chosen city's communities, so the second pick selects a community.
		TestBackend.waitFor(() -> choose.getString(R.string.choose_community).equals(text(choose, R.id.choose_tv_title)));
		ChooseCommunityTest.pick(list, community);
		return TestBackend.next(choose);
	}

	@Test
	public void anotherCommunityFromTheHomeTabDropsTheHouseAndShowsItsModules() throws Exception {
		GzMainActivity main = showMain(login());
		assertEquals("翠苑小区", text(main, R.id.fg_home_tv_community));
		GzMainActivity again = changeCommunity(main, "金色家园");
		UserEntity user = UserInfoDb.getInstance().getUsers().get(0);
		assertEquals("c2", user.getCommunityCode());
		// Moving to another community clears the bound house, leaving an empty code rather than
		// the old "1".
		assertEquals("", user.getHouseCode());
		assertEquals("金色家园", text(again, R.id.fg_home_tv_community));
		// The new community has a single home module, against eight for 翠苑小区.
		assertEquals(1, ((GridView) again.findViewById(R.id.fg_home_gridview)).getAdapter().getCount());
	}

	@Test
	public void theSameCommunityReturnsToTheMainScreenUnchanged() throws Exception {
		GzMainActivity again = changeCommunity(showMain(login()), "翠苑小区");
		UserEntity user = UserInfoDb.getInstance().getUsers().get(0);
		assertEquals("c1", user.getCommunityCode());
		assertEquals("1", user.getHouseCode());
		// Re-choosing the current community keeps both codes and the eight modules.
		assertEquals(8, ((GridView) again.findViewById(R.id.fg_home_gridview)).getAdapter().getCount());
	}

	@Test
	public void bannersAndModulesRouteAsTheMainScreenSays() {
		GzMainActivity main = showMain(login());
		ViewPager banners = (ViewPager) main.findViewById(R.id.fg_home_viewPager_banner);
		TestBackend.waitFor(() -> banners.getAdapter() != null);
		// Two banners and two indicator dots are expected.
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.fg_home_ll_banner_show)).getChildCount());
		banners.getChildAt(0).performClick();
		assertWebPage(started(main), "冬季供暖检修公告", "http://www.community.example/restful/h5/page/4");

		GridView grid = (GridView) main.findViewById(R.id.fg_home_gridview);
		assertEquals(8, grid.getAdapter().getCount());
		// A positive height shows the grid was laid out with room for its tiles.
		assertTrue(grid.getHeight() > 0);
		// a tile that the grid hands back for another module shows that module's picture
		View fresh = grid.getAdapter().getView(4, null, grid);
		// The view for position 0 is passed back as convertView for position 4. The recycled tile
		// must end up with the same background as a fresh tile for position 4, not keep position
		// 0's background.
		View recycled = grid.getAdapter().getView(4, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals(fresh.findViewById(R.id.item_grid_f2_ll).getBackground().getConstantState(),
				recycled.findViewById(R.id.item_grid_f2_ll).getBackground().getConstantState());

		// Grid positions route as follows: 7 opens the community page, 6 the questionnaire with
		// usercode and zone, 1 the news screen, 5 the phones screen, 4 the convenience tab and 2
		// the neighbor tab.
		tapItem(grid, 7);
		assertWebPage(started(main), "社区介绍", "http://www.community.example/restful/h5/page/1");
		tapItem(grid, 6);
		assertWebPage(started(main), "调查问卷",
				"http://www.portal.example/restful/static/questionnaire/index.html?usercode=13800000000&zone=c1");
		tapItem(grid, 1);
		assertEquals(GzLatestNewsActivity.class.getName(), started(main).getComponent().getClassName());
		tapItem(grid, 5);
		assertEquals(GzFacilitatePhoneActivity.class.getName(), started(main).getComponent().getClassName());

		tapItem(grid, 4);
		assertTrue(main.findViewById(R.id.main_fg_convenience).isSelected());
		// Positions 4 and 2 switch tabs inside the same main screen, so the home tab is selected
		// again before the next tap.
		main.findViewById(R.id.main_fg_home).performClick();
		tapItem(grid, 2);
		assertTrue(main.findViewById(R.id.main_fg_neighbor).isSelected());
		assertEquals(main.getString(R.string.neighbor_fun),
				((TextView) main.findViewById(R.id.fg_neighbor_tv_title)).getText().toString());
	}
}
