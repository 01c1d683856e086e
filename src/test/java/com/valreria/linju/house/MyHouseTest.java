/*
 * Tests binding a room on GzMyHouseActivity and its address-picking mode, after a login done on
 * the real login screen. Helpers pick a block and then a building by tapping grid cells, and then
 * a unit, floor and room from list dialogs. pickRoom runs them in that order because the unit
 * dialog needs a building first, as the third test shows. The static login() is shared:
 * HouseUserListTest and PaymentTest call it from their own setUp.
 */
package com.valreria.linju.house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzAccountManagementActivity;
import com.valreria.linju.activity.GzLoginActivity;
import com.valreria.linju.activity.GzMyHouseActivity;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.HouseUser;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a house on GzMyHouseActivity, and its address-picking mode. */
@RunWith(RobolectricTestRunner.class)
public class MyHouseTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		login();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** Logs the seeded user in on the login screen; the house screens read the stored user. */
	static void login() {
		// signIn submits the login; the next started activity appearing marks that login has
		// finished.
		GzLoginActivity login = TestBackend.signIn();
		TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// The main screen is not needed here; its start is taken off the queue.
		shadowOf(login).getNextStartedActivity();
		// Both the plain and the for-result start queues are emptied, so later peeks see only the
		// activities started by each test's own actions.
		shadowOf(login).getNextStartedActivityForResult();
	}

	/** Taps the grid cell (block or building) with the given text. */
	private static void tapCell(Activity activity, int gridId, String text) {
		// Each cell view is built from the adapter, and its name view is clicked when the text
		// matches. Unmatched text fails with the text it looked for.
		GridView grid = (GridView) activity.findViewById(gridId);
		// The grid fills after the backend answers, so the loop waits for at least one cell.
		TestBackend.waitFor(() -> grid.getAdapter().getCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_house_option_name);
			if (text.equals(((TextView) cell).getText().toString())) {
				cell.performClick();
				return;
			}
		}
		throw new AssertionError("no cell " + text);
	}

	private static void choose(Activity activity, int editId, String item) {
		activity.findViewById(editId).performClick();
		// The latest alert dialog is the one the tap on the edit field just opened.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		CharSequence[] items = dialog.getItems();
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i].toString())) {
				// Clicks by index, found by matching the item text.
				dialog.clickOnItem(i);
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	/** 东区, 1幢, then unit 1, floor 2, room 201 from the dialogs. */
	private static void pickRoom(GzMyHouseActivity activity) {
		tapCell(activity, R.id.gridView1, "东区");
		tapCell(activity, R.id.gridView2, "1幢");
		// Choosing a building loads its units; add_state_loading going GONE marks their arrival,
		// so the unit dialog has items to offer.
		TestBackend.waitFor(() -> activity.findViewById(R.id.add_state_loading).getVisibility() == View.GONE);
		choose(activity, R.id.etxz1, "1单元");
		choose(activity, R.id.etxz2, "2层");
		choose(activity, R.id.etxz3, "201室");
	}

	@Test
	public void bindsRoomAsOwnerAndAccountShowsIt() {
		GzAccountManagementActivity account = Robolectric.buildActivity(GzAccountManagementActivity.class).setup().get();
		TextView house = (TextView) account.findViewById(R.id.tv_house);
		// Before the change, the seeded user's house shows as 东区1幢1单元1层101.
		assertEquals("东区1幢1单元1层101", house.getText().toString());
		account.findViewById(R.id.ll_myhouse).performClick();
		// The account screen starts the house screen for a result. That same intent is later
		// passed to receiveResult, so the result is matched to this request.
		Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
		GzMyHouseActivity activity = Robolectric.buildActivity(GzMyHouseActivity.class, intent).setup().get();
		pickRoom(activity);
		// tv_fh joins unit, floor and room, without the block and building.
		assertEquals("1单元2层201室", ((TextView) activity.findViewById(R.id.tv_fh)).getText().toString());

		// btn1 opens the bind dialog, and confirming it with an alias binds the user as owner.
		activity.findViewById(R.id.btn1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_alias)).setText("张先生");
		dialog.findViewById(R.id.btn_qr).performClick();
		// The activity finishes only after the backend has accepted the binding.
		TestBackend.waitFor(activity::isFinishing);
		// Robolectric does not pass results between separately built activities, so the house
		// screen's result is handed to the account screen by hand.
		shadowOf(account).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		// The account screen now shows block and building joined to the new room: 东区1幢 +
		// 1单元2层201室.
		assertEquals("东区1幢1单元2层201室", house.getText().toString());

		// The test reads house "3" and expects only the logged-in user there, with the alias typed
		// in and user type 1.
		List<HouseUser> bound = ServerApi.getHouseUsers("3");
		assertEquals(1, bound.size());
		assertEquals(TestBackend.PHONE, bound.get(0).getUserCode());
		assertEquals("张先生", bound.get(0).getUserName());
		assertEquals("1", bound.get(0).getUserType());
	}

	@Test
	public void addressModeReturnsPickedAddress() {
		// With flag "1" the screen is in address mode, and the bind button btn1 is not shown.
		Intent intent = new Intent().putExtra("flag", "1");
		GzMyHouseActivity activity = Robolectric.buildActivity(GzMyHouseActivity.class, intent).setup().get();
		assertEquals(false, activity.findViewById(R.id.btn1).isShown());
		pickRoom(activity);

		// btn_commit returns the community name, a space, then block, building, unit, floor and
		// room.
		activity.findViewById(R.id.btn_commit).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("翠苑小区 东区1幢1单元2层201室", shadowOf(activity).getResultIntent().getStringExtra("address"));
	}

	@Test
	public void asksForBuildingAndRoomBeforeBinding() {
		GzMyHouseActivity activity = Robolectric.buildActivity(GzMyHouseActivity.class).setup().get();
		tapCell(activity, R.id.gridView1, "东区");
		// Opening the unit choice with only a block tapped is refused with the choose-a-building
		// toast.
		activity.findViewById(R.id.etxz1).performClick();
		assertEquals(activity.getString(R.string.zhgl_hose_xz_msg), ShadowToast.getTextOfLatestToast());

		// btn2 pressed before any room is chosen gets its own toast.
		activity.findViewById(R.id.btn2).performClick();
		assertEquals(activity.getString(R.string.zhgl_homeuser_add_mgs), ShadowToast.getTextOfLatestToast());
	}
}
