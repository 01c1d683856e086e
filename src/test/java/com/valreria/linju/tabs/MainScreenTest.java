/*
 * Tests the main screen itself. The first test selects each tab in turn and checks that its
 * content shows. It then lays out the window at screen size and checks the tab bar geometry, and
 * finally checks that back needs two presses to leave. The second test prepares stale state before
 * the screen opens: an older community version, no modules, an older installed version and no
 * flash picture. It then checks that the start-up checks show the badge, reload the data and
 * banners, store the flash picture and offer an update whose button opens the download. The third
 * test removes the active network and expects the no-network dialog.
 */
package com.valreria.linju.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.data.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: tabs, back, and the checks it runs when it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends LoggedInTest {

	@Test
	public void tabsSwitchAndBackTwiceLeaves() {
		GzMainActivity main = showMain(login());
		// tabs and contents pair by index; home comes last so the loop ends back on the home tab.
		int[] tabs = { R.id.main_fg_business, R.id.main_fg_convenience, R.id.main_fg_neighbor, R.id.main_fg_my, R.id.main_fg_home };
		int[] contents = { R.id.fg_business_tv_title, R.id.tv_contacts, R.id.fg_neighbor_listview, R.id.fg_my_tv_pay, R.id.fg_home_gridview };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			idle();
			assertTrue(main.findViewById(tabs[i]).isSelected());
			assertTrue(main.findViewById(contents[i]).isShown());
		}
		// Selecting home must have cleared the selection of the tab chosen before it.
		assertFalse(main.findViewById(R.id.main_fg_my).isSelected());

		// The five tabs stand in one row; the content keeps the rest of the screen; the badge is in its tab.
		View decor = main.getWindow().getDecorView();
		DisplayMetrics screen = main.getResources().getDisplayMetrics();
		// The decor is measured and laid out at the full screen size, so the top and height values
		// below come from a real layout.
		decor.measure(MeasureSpec.makeMeasureSpec(screen.widthPixels, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(screen.heightPixels, MeasureSpec.EXACTLY));
		decor.layout(0, 0, screen.widthPixels, screen.heightPixels);
		View home = main.findViewById(R.id.main_fg_home);
		for (int tab : tabs) {
			// The same top for every tab means all five sit in one row.
			assertEquals(home.getTop(), main.findViewById(tab).getTop());
			assertTrue(main.findViewById(tab).getHeight() > 0);
		}
		// The content area must be more than five tab heights tall.
		assertTrue(main.findViewById(R.id.main_content).getHeight() > 5 * home.getHeight());
		// The badge must sit directly inside the neighbor tab's view.
		assertEquals(main.findViewById(R.id.main_fg_neighbor), main.findViewById(R.id.main_ll_newstate_flag).getParent());

		// The first back press only shows the hint toast and keeps the screen; the second finishes
		// it.
		main.onBackPressed();
		assertEquals(main.getString(R.string.back_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void startChecksStoreFlashShowBadgeOfferUpdateAndReloadChangedData() {
		Intent intent = login();
		// Data of an older community version, an older installed app, no flash picture yet.
		UserPrefs.getInstance().setCommunityVersion(2);
		ModuleDb.getInstance().clearModules();
		// Lowering the installed versionName to "0.9" makes the start offer the update checked
		// below.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
		// An empty flash picture makes the start store the server's picture and url.
		UserPrefs.getInstance().setFlashPic("");

		GzMainActivity main = showMain(intent);
		// The seeded data gives a badge count of "5".
		assertEquals("5", ((TextView) main.findViewById(R.id.main_tv_newstate_count)).getText().toString());

		// The changed version reloads the data; the home tab shows it again, banners reloaded once.
		GridView homeGrid = (GridView) main.findViewById(R.id.fg_home_gridview);
		// The modules were cleared above, so eight entries in the grid means the reload refilled
		// them.
		TestBackend.waitFor(() -> homeGrid.getAdapter().getCount() == 8);
		assertEquals(3, UserPrefs.getInstance().getCommunityVersion());
		ViewPager banners = (ViewPager) main.findViewById(R.id.fg_home_viewPager_banner);
		Object firstBanners = banners.getAdapter();
		// A new adapter object, not just a change of data, shows the banners were loaded again.
		TestBackend.waitFor(() -> banners.getAdapter() != firstBanners);
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.fg_home_ll_banner_show)).getChildCount());

		assertEquals("http://images.example/files/img/seed-flash-newyear", UserPrefs.getInstance().getFlashPic());
		assertEquals("http://www.community.example/restful/h5/page/5", UserPrefs.getInstance().getFlashUrl());

		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("首个版本", shadowOf(update).getMessage().toString());
		// The positive button is expected to start a view intent for the apk url; idle lets that
		// start happen.
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent download = started(main);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.community.example/restful/apk/linju-1.0.apk", download.getDataString());
	}

	@Test
	public void noNetworkShowsTheDialog() {
		Intent intent = login();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the start-up checks are expected to show the network dialog
		// instead of proceeding.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		showMain(intent);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_not_avail),
				shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.isShowing());
	}
}
