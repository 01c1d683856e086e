package com.valreria.linju.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzFacilitatePhoneActivity;
import com.valreria.linju.activity.GzLatestNewsActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.activity.GzWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: advert banners and the home modules, each routed by the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends LoggedInTest {

	private static void assertWebPage(Intent intent, String title, String url) {
		assertEquals(GzWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(title, intent.getStringExtra("title"));
		assertEquals(url, intent.getStringExtra("url"));
	}

	@Test
	public void bannersAndModulesRouteAsTheMainScreenSays() {
		GzMainActivity main = showMain(login());
		ViewPager banners = (ViewPager) main.findViewById(R.id.fg_home_viewPager_banner);
		TestBackend.waitFor(() -> banners.getAdapter() != null);
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.fg_home_ll_banner_show)).getChildCount());
		banners.getChildAt(0).performClick();
		assertWebPage(started(main), "冬季供暖检修公告", "http://www.community.example/restful/h5/page/4");

		GridView grid = (GridView) main.findViewById(R.id.fg_home_gridview);
		assertEquals(8, grid.getAdapter().getCount());
		assertTrue(grid.getHeight() > 0);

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
		main.findViewById(R.id.main_fg_home).performClick();
		tapItem(grid, 2);
		assertTrue(main.findViewById(R.id.main_fg_neighbor).isSelected());
		assertEquals(main.getString(R.string.neighbor_fun),
				((TextView) main.findViewById(R.id.fg_neighbor_tv_title)).getText().toString());
	}
}
