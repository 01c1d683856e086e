/*
 * Fills in the property complaint form, submits it and follows it into the complaint list, using
 * LoggedInTest's helpers for login, the staff picker, rows and started intents, and
 * RepairTest.takePhoto for the photo. The second test shows the form refusing to send when no
 * staff member is picked.
 */
package com.valreria.linju.services;

import static com.valreria.linju.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzBusinessComplaintActivity;
import com.valreria.linju.activity.GzComplaintsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ComplaintTest extends LoggedInTest {

	@Test
	public void praiseOfPickedStaffShowsUnderItsTabAndOpens() throws Exception {
		login();
		GzBusinessComplaintActivity complaint = Robolectric.buildActivity(GzBusinessComplaintActivity.class).setup().get();
		// The project field is filled from the cached community before the user touches anything.
		assertEquals("翠苑小区", ((TextView) complaint.findViewById(R.id.complaint_project)).getText().toString());
		complaint.findViewById(R.id.complaint_type_by).performClick();
		complaint.findViewById(R.id.complaint_person).performClick();
		// The picker's second row is chosen, and its result fills the person field with that staff
		// member's name.
		answer(complaint, staff -> row((ListView) staff.findViewById(R.id.personnel_listview), 1).findViewById(R.id.xuanze).performClick());
		assertEquals("刘美华", ((TextView) complaint.findViewById(R.id.complaint_person)).getText().toString());
		type(complaint, R.id.complaint_content, "刘主管帮忙找回了快递，谢谢");
		RepairTest.takePhoto(complaint, R.id.complaint_image0);

		complaint.findViewById(R.id.complaint_submit).performClick();
		TestBackend.waitFor(() -> complaint.findViewById(R.id.complaint_success).getVisibility() == View.VISIBLE);
		complaint.findViewById(R.id.complaint_btn_list).performClick();
		GzComplaintsListActivity list = TestBackend.next(complaint);

		ListView rows = (ListView) list.findViewById(R.id.lv_listview);
		// The list holds two complaints before any tab filters it.
		TestBackend.waitFor(() -> rows.getAdapter().getCount() == 2);
		// Heights above zero show that the tab and the list were laid out, not only attached.
		assertTrue(list.findViewById(R.id.ll_by).getHeight() > 0 && rows.getHeight() > 0);
		list.findViewById(R.id.ll_by).performClick();
		// The by tab filters the list down to the one complaint of that type.
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(list.findViewById(R.id.img4).isShown() && ((ImageView) list.findViewById(R.id.img4)).getDrawable() != null);
		assertFalse(list.findViewById(R.id.img1).isShown());
		View row = row(rows, 0);
		assertEquals("刘主管帮忙找回了快递，谢谢", text(row, R.id.tv_mgs));
		assertEquals("客服主管:刘美华", text(row, R.id.tv_dx));
		// The staff line sits inside ll_dx, which groups it in the row.
		assertSame(row.findViewById(R.id.ll_dx), row.findViewById(R.id.tv_dx).getParent());
		assertEquals("13611110002", text(row, R.id.tv_tel));
		assertEquals(list.getString(R.string.zhgl_tsjy_ty2), text(row, R.id.tv_type));
		String order = rows.getAdapter().getItem(0).toString();
		// The item's toString shows the stored address and a pics value beginning with up, so the
		// photo was sent with the complaint.
		assertTrue(order, order.contains(",address=翠苑小区,") && order.contains(",pics=up"));
		row.performClick();
		Intent page = started(list);
		// The row opens the web page for complaint id 2, the one just sent.
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("adviceInfo.html?id=2&"));
	}

	@Test
	public void complaintWithoutStaffIsNotSent() throws Exception {
		login();
		GzBusinessComplaintActivity complaint = Robolectric.buildActivity(GzBusinessComplaintActivity.class).setup().get();
		type(complaint, R.id.complaint_content, "东门晚上太暗");
		complaint.findViewById(R.id.complaint_submit).performClick();
		// With no staff picked, the no-person toast shows and the success view stays hidden.
		assertEquals(complaint.getString(R.string.complaint_no_person), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, complaint.findViewById(R.id.complaint_success).getVisibility());
	}
}
