/*
 * Checks the staff list and contacts list screens after a sign-in. Each test builds its list
 * screen and hands it to likeUnlikeAndOpen. That helper taps one row's thumb twice through thumb,
 * then taps the row itself and returns the url extra of the page that opens. A first tap must
 * raise the shown count by one and toast success. A second tap must bring the count back and toast
 * the already-praised text. The row is then expected to open a page titled 员工评价, whose url is
 * checked against the expected type and id.
 */
package com.valreria.linju.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzContactsActivity;
import com.valreria.linju.activity.GzStaffListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StaffTest extends LoggedInTest {

	/** Taps the row's thumb and waits for the answer; returns the count the row then shows. */
	static String thumb(View row, int toast) {
		// Clears earlier toasts so the wait below ends only on the toast this tap produces, not on
		// one left by a previous tap.
		ShadowToast.reset();
		row.findViewById(R.id.ll_dz).performClick();
		// The like request answers asynchronously, so the count is read only after the toast has
		// appeared.
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(row.getContext().getString(toast), ShadowToast.getTextOfLatestToast());
		return ((TextView) row.findViewById(R.id.tv_zan_shu)).getText().toString();
	}

	static String likeUnlikeAndOpen(Activity screen, int position) {
		View row = row((ListView) screen.findViewById(R.id.lv_list), position);
		String before = ((TextView) row.findViewById(R.id.tv_zan_shu)).getText().toString();
		// For a row showing "12", this expects "13" with the success toast.
		assertEquals(String.valueOf(Integer.parseInt(before) + 1), thumb(row, R.string.ygfc_thumbup_successful));
		// The second tap on the same row is expected to undo the like, so the count returns to the
		// value read before the first tap.
		assertEquals(before, thumb(row, R.string.ygfc_been_praised));
		row.performClick();
		Intent page = started(screen);
		assertEquals("员工评价", page.getStringExtra("title"));
		return page.getStringExtra("url");
	}

	@Test
	public void staffMemberIsLikedUnlikedAndOpened() throws Exception {
		login();
		GzStaffListActivity staff = Robolectric.buildActivity(GzStaffListActivity.class).setup().get();
		assertEquals("陈建国", ((TextView) row((ListView) staff.findViewById(R.id.lv_list), 0).findViewById(R.id.tv_name)).getText());
		String url = likeUnlikeAndOpen(staff, 0);
		// Staff rows open the detail page with type=1, and the first staff member has id 1.
		assertTrue(url, url.contains("info.html?type=1&id=1&usercode=" + TestBackend.PHONE));
	}

	@Test
	public void contactIsLikedUnlikedAndOpened() throws Exception {
		login();
		GzContactsActivity contacts = Robolectric.buildActivity(GzContactsActivity.class).setup().get();
		String url = likeUnlikeAndOpen(contacts, 1);
		// Contacts are opened with type=2; position 1 in this list is expected to carry id 2.
		assertTrue(url, url.contains("info.html?type=2&id=2&usercode=" + TestBackend.PHONE));
	}
}
