/*
 * Drives GzHouseUserListActivity against the test backend after logging in through
 * MyHouseTest.login. The list starts with two household members; the add dialog posts a new member
 * and the delete confirmation removes one. Every step waits with TestBackend.waitFor until the
 * adapter count reaches the expected value rather than asserting at once, because the screen fills
 * its list after setup returns. The second test covers refusals: a malformed phone gets a toast
 * right away, and a phone the backend rejects ends with the failure toast and an unchanged list.
 */
package com.valreria.linju.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzHouseUserListActivity;
import com.valreria.linju.model.HouseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Household members on GzHouseUserListActivity: list, add, delete. */
@RunWith(RobolectricTestRunner.class)
public class HouseUserListTest {

	/**
	 * Both fields are set anew in setUp for each test.
	 */
	private GzHouseUserListActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// The screen reads the stored user, so login must come before the activity is built.
		MyHouseTest.login();
		activity = Robolectric.buildActivity(GzHouseUserListActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.lv_list);
		// Two rows to begin with: the owner at row 0 and one other member at row 1.
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/**
	 * Builds a fresh row view from the adapter without a convertView, so visibility checks see
	 * exactly what getView sets for that position.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Opens the add dialog, fills in phone and alias, and confirms. The dialog is returned so
	 * callers can check whether it closed or is still loading.
	 */
	private Dialog add(String phone, String alias) {
		activity.findViewById(R.id.ll_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_tel)).setText(phone);
		((EditText) dialog.findViewById(R.id.et_alias)).setText(alias);
		dialog.findViewById(R.id.btn_qr).performClick();
		return dialog;
	}

	@Test
	public void ownerAddsFamilyMemberAndDeletesOne() {
		// The owner may delete the others but not himself.
		assertEquals(TestBackend.PHONE, ((TextView) row(0).findViewById(R.id.tv_tel)).getText().toString());
		assertEquals(View.GONE, row(0).findViewById(R.id.ll_del).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.ll_del).getVisibility());
		// getChildAt(1) is the laid-out row, so a height above zero shows the delete button really
		// takes space and is not only flagged VISIBLE.
		assertTrue(list.getChildAt(1).findViewById(R.id.ll_del).getHeight() > 0);

		Dialog dialog = add("13600000009", "张奶奶");
		// The new member is appended as the third row.
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 3);
		// A successful add closes the dialog.
		assertEquals(false, dialog.isShowing());
		HouseUser added = (HouseUser) list.getAdapter().getItem(2);
		assertEquals("张奶奶", added.getUserName());
		// The added member gets user type 2, while MyHouseTest expects the owner to have type 1.
		assertEquals("2", added.getUserType());

		// Deletes row 1, the member that was there before the add, so the new member moves up to
		// index 1.
		row(1).findViewById(R.id.ll_del).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);

		// A second activity reloads from the backend, which shows the add and the delete reached
		// the server and not only the adapter.
		GzHouseUserListActivity again = Robolectric.buildActivity(GzHouseUserListActivity.class).setup().get();
		ListView againList = (ListView) again.findViewById(R.id.lv_list);
		TestBackend.waitFor(() -> againList.getAdapter().getCount() == 2);
		assertEquals("13600000009", ((HouseUser) againList.getAdapter().getItem(1)).getUserCode());
	}

	@Test
	public void refusesBadOrRegisteredPhone() {
		// Seven digits fail the phone check. The toast is asserted without a wait, so the check
		// happens on the tap itself.
		add("1360000", "张奶奶");
		assertEquals(activity.getString(R.string.register_check_phone_no), ShadowToast.getTextOfLatestToast());

		Dialog dialog = add("13900000001", "李娜");
		// 13900000001 is refused by the backend; add_loading going GONE marks the end of that
		// request.
		TestBackend.waitFor(() -> dialog.findViewById(R.id.add_loading).getVisibility() == View.GONE);
		assertEquals(activity.getString(R.string.register_failed), ShadowToast.getTextOfLatestToast());
		// The refused add leaves the list at its two original rows.
		assertEquals(2, list.getAdapter().getCount());
	}
}
