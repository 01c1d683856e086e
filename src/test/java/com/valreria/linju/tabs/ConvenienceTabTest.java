/*
 * Exercises the convenience tab of the main screen after a sign-in. showConvenienceTab opens the
 * main screen and switches to the tab, and page picks the grid of a pager's current page. The
 * first test walks through several steps in order: the life-service modules on both pages of one
 * pager, a facility module on another pager, a like and unlike on the first contact, the phone
 * screen, and the full contact list. The other two tests break one precondition of a like and
 * check that the shown count stays at 6. In one, the server is stopped; in the other, the stored
 * users are cleared.
 */
package com.valreria.linju.tabs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzBasicFacilityActivity;
import com.valreria.linju.activity.GzContactsActivity;
import com.valreria.linju.activity.GzFacilitatePhoneActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.ModuleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The convenience tab: its module grids, the contacts grid, phones and contacts. */
@RunWith(RobolectricTestRunner.class)
public class ConvenienceTabTest extends LoggedInTest {

	private static GzMainActivity showConvenienceTab() {
		GzMainActivity main = showMain(login());
		main.findViewById(R.id.main_fg_convenience).performClick();
		idle();
		return main;
	}

	private static GridView page(GzMainActivity main, int pagerId) {
		ViewPager pager = (ViewPager) main.findViewById(pagerId);
		// The page is taken as the pager's child at the current index, which assumes the pager's
		// children are kept in page order.
		return (GridView) pager.getChildAt(pager.getCurrentItem());
	}

	/** The first contact (吴主任, 6 likes) as the contacts grid shows it. */
	private static View firstContact(GzMainActivity main) {
		GridView contacts = page(main, R.id.fg_conve_viewPager_staff);
		// A view built with a null convertView carries the adapter's own click listeners, so taps
		// on it reach the same code a shown cell would.
		return contacts.getAdapter().getView(0, null, contacts);
	}

	@Test
	public void modulesContactsPhonesAndContactList() throws Exception {
		GzMainActivity main = showConvenienceTab();
		// The stored user's token is what the module urls are expected to carry as userkey.
		String token = UserInfoDb.getInstance().getUsers().get(0).getToken();

		// Five life-service modules, four a page.
		ViewPager b1 = (ViewPager) main.findViewById(R.id.fg_conve_viewPager_b1);
		// Five modules at four a page need two pages, so two page indicators are expected.
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_banshizhinan_page_show)).getChildCount());
		tapItem(page(main, R.id.fg_conve_viewPager_b1), 0);
		assertEquals("http://www.portal.example/restful/eshop/list.html?communitycode=c1&userkey=" + token
				+ "&isshowtitle=0&isvantage=0&shoptype=cae23a76f96a4ebd89183b2ec84f6031", started(main).getStringExtra("url"));
		// Idling after the page change lets the pager settle before page reads its current item.
		b1.setCurrentItem(1);
		idle();
		tapItem(page(main, R.id.fg_conve_viewPager_b1), 0);
		Intent shop = started(main);
		assertEquals("积分商城", shop.getStringExtra("title"));
		assertEquals("http://www.portal.example/restful/eshop/list.html?communitycode=c1&userkey=" + token
				+ "&isshowtitle=0&isvantage=1", shop.getStringExtra("url"));

		tapItem(page(main, R.id.fg_conve_viewPager_b2), 0);
		Intent facility = started(main);
		assertEquals(GzBasicFacilityActivity.class.getName(), facility.getComponent().getClassName());
		assertEquals("医院", ((ModuleItem) facility.getSerializableExtra("entity")).getName());

		View wu = firstContact(main);
		TextView likes = (TextView) wu.findViewById(R.id.item_grid_staff_tv_zno);
		wu.findViewById(R.id.item_grid_staff_ll_zno).performClick();
		// The like is answered asynchronously; 6 likes become 7.
		TestBackend.waitFor(() -> "7".equals(likes.getText().toString()));
		assertEquals(main.getString(R.string.ygfc_thumbup_successful), ShadowToast.getTextOfLatestToast());
		wu.findViewById(R.id.item_grid_staff_ll_zno).performClick();
		// A second tap on the same cell is expected to take the like back, from 7 to 6.
		TestBackend.waitFor(() -> "6".equals(likes.getText().toString()));
		wu.performClick();
		// Contacts open with type=2; the first contact has id 1.
		assertEquals("http://www.portal.example/restful/static/member/info.html?type=2&id=1&usercode=13800000000",
				started(main).getStringExtra("url"));

		main.findViewById(R.id.fg_conve_img_phone).performClick();
		assertEquals(GzFacilitatePhoneActivity.class.getName(), started(main).getComponent().getClassName());
		main.findViewById(R.id.tv_contacts).performClick();
		// The contact list is expected to hold three entries.
		GzContactsActivity contacts = TestBackend.next(main);
		assertEquals(3, ((ListView) contacts.findViewById(R.id.lv_list)).getAdapter().getCount());
	}

	@Test
	public void likeWithoutServerFailsAndKeepsTheCount() {
		GzMainActivity main = showConvenienceTab();
		// Only the server is stopped, so the request fails and the error toast appears while the
		// count stays at its seeded 6.
		TestBackend.server.stop();
		View wu = firstContact(main);
		wu.findViewById(R.id.item_grid_staff_ll_zno).performClick();
		String failed = main.getString(R.string.ygfc_thumbup_error);
		TestBackend.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("6", ((TextView) wu.findViewById(R.id.item_grid_staff_tv_zno)).getText().toString());
	}

	@Test
	public void likeWithNoStoredUserDoesNothing() {
		GzMainActivity main = showConvenienceTab();
		// With no stored user, the tap is expected to send nothing. idle runs any queued
		// main-thread work so that a late change would show before the count is read.
		UserInfoDb.getInstance().clearUsers();
		View wu = firstContact(main);
		wu.findViewById(R.id.item_grid_staff_ll_zno).performClick();
		idle();
		assertEquals("6", ((TextView) wu.findViewById(R.id.item_grid_staff_tv_zno)).getText().toString());
	}
}
