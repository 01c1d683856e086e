/*
 * Drives the repair form: an address from a picker screen, a date from a time screen and a photo
 * from the camera, then submit, the success screen and the user's repair list. form, takePhoto and
 * pickTime each act as a user would and hand results back through LoggedInTest.answer or
 * receiveResult; takePhoto is also used by ComplaintTest. The tests check a full report, a report
 * without a time, and one the server refuses.
 */
package com.valreria.linju.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzBusinessRepairActivity;
import com.valreria.linju.activity.GzRepairListActivity;
import com.valreria.linju.activity.GzRepairSuccessActivity;

import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RepairTest extends LoggedInTest {

	/** A 32x32 PNG, as a camera leaves a picture in the file it was given. */
	static final byte[] PHOTO = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAKklEQVR42mN4FshAU8QwasGoBaMWjFowasGoBaMWjFowasGoBaMWDBULAB5V3D2ODXLeAAAAAElFTkSuQmCC");

	static GzBusinessRepairActivity form() throws Exception {
		login();
		GzBusinessRepairActivity repair = Robolectric.buildActivity(GzBusinessRepairActivity.class).setup().get();
		type(repair, R.id.repair_description, "卫生间的灯不亮了");
		repair.findViewById(R.id.repair_address_pick).performClick();
		// The address picker is committed as soon as it opens, so it keeps its default house.
		answer(repair, house -> house.findViewById(R.id.btn_commit).performClick());
		// The form comes back with a description and an address but no time, which each test adds
		// or leaves out.
		return repair;
	}

	/** The camera (outside the app) writes the picture where the intent says, then answers OK. */
	static void takePhoto(Activity activity, int slot) throws Exception {
		activity.findViewById(slot).performClick();
		// The slot tap opens a popup of picture options, and its first button asks for the camera.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.picture_option_btn1).performClick();
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The bytes go into the file the app named in EXTRA_OUTPUT, as the camera would write
		// them.
		try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			out.write(PHOTO);
		}
		// The result carries no data, so the app has to read the picture from that file.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
	}

	static void pickTime(GzBusinessRepairActivity repair) throws Exception {
		repair.findViewById(R.id.repair_time).performClick();
		answer(repair, time -> {
			((DatePicker) time.findViewById(R.id.datePicker)).updateDate(2099, 0, 2);
			time.findViewById(R.id.btn_commit).performClick();
		});
	}

	@Test
	public void reportedRepairShowsInMyRepairsAndOpens() throws Exception {
		GzBusinessRepairActivity repair = form();
		// The picked house fills the address, which starts with the community's name.
		assertTrue(((EditText) repair.findViewById(R.id.repair_address)).getText().toString().startsWith("翠苑小区"));
		repair.findViewById(R.id.repair_category_public).performClick();
		pickTime(repair);
		// The time field shows the picked date first.
		assertTrue(((TextView) repair.findViewById(R.id.repair_time)).getText().toString().startsWith("2099-01-02"));
		takePhoto(repair, R.id.repair_image0);

		repair.findViewById(R.id.repair_submit).performClick();
		// A sent repair moves on to the success screen, whose button leads to the list.
		GzRepairSuccessActivity success = TestBackend.next(repair);
		success.findViewById(R.id.btn_commit).performClick();
		GzRepairListActivity list = TestBackend.next(success);

		ListView rows = (ListView) list.findViewById(R.id.lv_listview);
		// The list holds two repairs, with the new one first.
		TestBackend.waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("卫生间的灯不亮了", ((TextView) row(rows, 0).findViewById(R.id.tv_mgs)).getText().toString());
		assertEquals("张伟", ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals(TestBackend.PHONE, ((TextView) row(rows, 0).findViewById(R.id.tv_tel)).getText().toString());
		String order = rows.getAdapter().getItem(0).toString();
		// The stored order carries the address, type 1 from the public category, and a pics value
		// beginning with up, so the photo was uploaded.
		assertTrue(order, order.contains(",address=翠苑小区") && order.contains(",type=1,") && order.contains(",pics=up"));
		row(rows, 0).performClick();
		Intent page = started(list);
		// The row opens the web page for repair id 2, the one just sent.
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("repairInfo.html?id=2&"));
	}

	@Test
	public void repairWithoutTimeIsNotSent() throws Exception {
		GzBusinessRepairActivity repair = form();
		repair.findViewById(R.id.repair_submit).performClick();
		assertEquals(repair.getString(R.string.repair_no_time), ShadowToast.getTextOfLatestToast());
		// No activity is started, so the form stays open.
		assertEquals(null, shadowOf(repair).getNextStartedActivity());
	}

	@Test
	public void repairRefusedByServerStaysOnTheForm() throws Exception {
		GzBusinessRepairActivity repair = form();
		pickTime(repair);
		TestBackend.table("user").clear(); // the server no longer knows the user, so it refuses the repair
		repair.findViewById(R.id.repair_submit).performClick();
		// The failure arrives asynchronously as a toast, so it is awaited.
		TestBackend.waitFor(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(repair).getNextStartedActivity());
	}
}
