/*
 * Tests two lookup screens reached after login: the phone list, filtered by typed text, and the
 * facility list, filtered by type through a drop menu; both end by checking the dial intent the
 * app starts. The facility screen needs the module it shows passed as its entity extra, taken from
 * the module cache that login fills.
 */
package com.valreria.linju.services;

import static com.valreria.linju.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzBasicFacilityActivity;
import com.valreria.linju.activity.GzFacilitatePhoneActivity;
import com.valreria.linju.data.ModuleDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Convenience phones and basic facilities. */
public class DirectoryTest extends LoggedInTest {

	@Test
	public void phoneIsFoundConfirmedAndDialled() throws Exception {
		login();
		GzFacilitatePhoneActivity phones = Robolectric.buildActivity(GzFacilitatePhoneActivity.class).setup().get();
		ListView list = (ListView) phones.findViewById(R.id.choose_listview);
		// The four phone entries arrive asynchronously, so the count is awaited.
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 4);
		// Sorted by the first letter of the name: 门卫室 (M) leads.
		assertEquals("M", text(row(list, 0), R.id.item_choose_tv_flag));
		assertEquals("门卫室", text(row(list, 0), R.id.item_choose_tv_name));

		type(phones, R.id.choose_et, "燃气");
		// The adapter filters at once, but the visible row is redrawn later, hence the wait on its
		// text.
		assertEquals(1, list.getAdapter().getCount());
		TestBackend.waitFor(() -> text(list.getChildAt(0), R.id.item_choose_tv_name).equals("燃气抢修"));
		row(list, 0).performClick();
		// Tapping asks for confirmation before dialling, and the dialog names the entry.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("燃气抢修"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent dial = started(phones);
		// ACTION_DIAL opens the dialler with the number filled in, without placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-96777", dial.getDataString());
	}

	@Test
	public void facilitiesByTypeAreCalledAndOpened() throws Exception {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GzBasicFacilityActivity.class);
		// The first module of the b2 group, from the cache filled at login, is what the activity
		// reads from the entity extra.
		intent.putExtra("entity", (java.io.Serializable) ModuleDb.getInstance().findModules("b2").get(0));
		GzBasicFacilityActivity facilities = Robolectric.buildActivity(GzBasicFacilityActivity.class, intent).setup().get();
		ListView list = (ListView) facilities.findViewById(R.id.basic_facility_listview);
		assertEquals("浙江省中医院（文一分院）", text(row(list, 0), R.id.item_basic_facility_tv_name));
		row(list, 0).performClick();
		// Tapping a facility opens its web page.
		assertTrue(started(facilities).getStringExtra("url").endsWith("/restful/h5/page/3"));

		facilities.findViewById(R.id.basic_facility_ll_title).performClick();
		// The title tap opens a popup; its items are matched by label, so the test does not depend
		// on their order.
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.drop_menu_ll_bg);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (text(menu.getChildAt(i), R.id.item_neighbor_dropmenu_tv).equals("学校")) {
				menu.getChildAt(i).performClick();
			}
		}
		TestBackend.waitFor(() -> text(row(list, 0), R.id.item_basic_facility_tv_name).equals("文一街小学"));
		// Only one school is listed, and its call button dials it.
		assertEquals(1, list.getAdapter().getCount());
		row(list, 0).findViewById(R.id.item_basic_facility_ll_call).performClick();
		Intent dial = started(facilities);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-88912345", dial.getDataString());
	}
}
