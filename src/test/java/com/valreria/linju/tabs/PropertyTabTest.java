/*
 * Exercises the property tab of the main screen. showPropertyTab signs in, opens the main screen
 * and selects the tab. page takes the grid of a pager's current page, and startedClass reads which
 * screen was launched last. The main test walks through several parts in order: the two module
 * pagers, the staff pager and its arrows, a like and unlike on the first staff member (checked in
 * the view and in StaffDb), that member's detail page, the staff list, and the property
 * introduction and standard pages. The second test clears the user's house code and expects repair
 * to ask the user to bind a house first.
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
import com.valreria.linju.activity.GzAccountManagementActivity;
import com.valreria.linju.activity.GzBusinessComplaintActivity;
import com.valreria.linju.activity.GzBusinessRepairActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.activity.GzMyPayActivity;
import com.valreria.linju.activity.GzStaffListActivity;
import com.valreria.linju.activity.GzWebActivity;
import com.valreria.linju.data.StaffDb;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.StaffMember2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The property tab: its module grids, the staff grid, the staff list and the property's pages. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTabTest extends LoggedInTest {

	private static GzMainActivity showPropertyTab() {
		GzMainActivity main = showMain(login());
		main.findViewById(R.id.main_fg_business).performClick();
		idle();
		return main;
	}

	/**
	 * Takes the pager's child at the current index, assuming children are in page order.
	 */
	private static GridView page(GzMainActivity main, int pagerId) {
		ViewPager pager = (ViewPager) main.findViewById(pagerId);
		return (GridView) pager.getChildAt(pager.getCurrentItem());
	}

	private static String startedClass(GzMainActivity main) {
		return started(main).getComponent().getClassName();
	}

	@Test
	public void modulesStaffAndPropertyPages() throws Exception {
		GzMainActivity main = showPropertyTab();
		GridView w1 = page(main, R.id.fg_business_viewPager_w1);
		// In the first pager, position 0 opens repair and position 1 opens complaints.
		tapItem(w1, 0);
		assertEquals(GzBusinessRepairActivity.class.getName(), startedClass(main));
		tapItem(w1, 1);
		assertEquals(GzBusinessComplaintActivity.class.getName(), startedClass(main));
		GridView w2 = page(main, R.id.fg_business_viewPager_w2);
		// In the second pager, both items lead to the bill screen with different type extras:
		// "wuye" for position 0 and "tingche" for position 1.
		tapItem(w2, 0);
		assertEquals("wuye", started(main).getStringExtra("type"));
		tapItem(w2, 1);
		Intent bills = started(main);
		assertEquals(GzMyPayActivity.class.getName(), bills.getComponent().getClassName());
		assertEquals("tingche", bills.getStringExtra("type"));

		// Four staff, three a page: two pages, moved by the arrows.
		ViewPager staffPager = (ViewPager) main.findViewById(R.id.fg_business_viewPager_staff);
		// Four staff at three a page need two pages, with two indicators.
		assertEquals(2, staffPager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_viewPager_staff_show)).getChildCount());
		// The current item is read straight after each click, so the arrows are expected to move
		// the pager without any queued work.
		main.findViewById(R.id.fg_business_btn_toright).performClick();
		assertEquals(1, staffPager.getCurrentItem());
		main.findViewById(R.id.fg_business_btn_toleft).performClick();
		assertEquals(0, staffPager.getCurrentItem());

		// Like, then unlike, the first staff member (陈建国, 12 likes).
		GridView staff = page(main, R.id.fg_business_viewPager_staff);
		View chen = staff.getAdapter().getView(0, null, staff);
		TextView likes = (TextView) chen.findViewById(R.id.item_grid_staff_tv_zno);
		chen.findViewById(R.id.item_grid_staff_ll_zno).performClick();
		// 12 likes become 13 once the asynchronous request answers.
		TestBackend.waitFor(() -> "13".equals(likes.getText().toString()));
		assertEquals(main.getString(R.string.ygfc_thumbup_successful), ShadowToast.getTextOfLatestToast());
		// The new count must also be written to the staff record kept in StaffDb, not only to the
		// cell.
		assertEquals("13", ((StaffMember2) StaffDb.getInstance().getStaff().get(0)).getZno());
		chen.findViewById(R.id.item_grid_staff_ll_zno).performClick();
		// A second tap takes the like back to 12.
		TestBackend.waitFor(() -> "12".equals(likes.getText().toString()));

		chen.performClick();
		Intent detail = started(main);
		assertEquals(GzWebActivity.class.getName(), detail.getComponent().getClassName());
		// Staff members open with type=1; 陈建国 has id 1.
		assertEquals("http://www.portal.example/restful/static/member/info.html?type=1&id=1&usercode=13800000000",
				detail.getStringExtra("url"));

		main.findViewById(R.id.tv_emp_list).performClick();
		GzStaffListActivity list = TestBackend.next(main);
		// The staff list shows all four staff, against three a page on the tab.
		assertEquals(4, ((ListView) list.findViewById(R.id.lv_list)).getAdapter().getCount());

		assertEquals("杭州绿城物业服务有限公司", ((TextView) main.findViewById(R.id.fg_business_tv_title)).getText().toString());
		main.findViewById(R.id.fg_business_btn_introduce).performClick();
		// Introduction and standard pages differ only in type: 0 and 1.
		assertEquals("http://www.community.example/restful/property/h5page?communitycode=c1&&type=0",
				started(main).getStringExtra("url"));
		main.findViewById(R.id.fg_business_btn_standard).performClick();
		assertEquals("http://www.community.example/restful/property/h5page?communitycode=c1&&type=1",
				started(main).getStringExtra("url"));
	}

	@Test
	public void repairWithoutBoundHouseAsksToBindOne() {
		GzMainActivity main = showPropertyTab();
		// The stored user object is changed in place after the tab is shown, so the repair tap
		// reads the empty house code at click time.
		UserInfoDb.getInstance().getUsers().get(0).setHouseCode("");
		tapItem(page(main, R.id.fg_business_viewPager_w1), 0);
		assertEquals(main.getString(R.string.zhgl_homeuser_add_mgs), ShadowToast.getTextOfLatestToast());
		// Besides the toast, the tap is expected to open account management instead of repair.
		assertEquals(GzAccountManagementActivity.class.getName(), startedClass(main));
	}
}
