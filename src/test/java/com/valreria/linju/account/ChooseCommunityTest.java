/*
 * Covers the screen where a logged-in user without a community first picks a city and then a
 * community. setUp registers and logs in a new phone and waits until the city list holds its two
 * entries. pick finds a row by its name and confirms the dialog, and openCity waits until the
 * title shows that the community list replaced the cities. The tests cover letter headers and
 * search, binding a community, typing before the load finishes, and back navigation.
 */
package com.valreria.linju.account;

import static com.valreria.linju.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzChooseActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.data.UserInfoDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseCommunityTest {

	private static final String PHONE = "13600000005";

	private GzChooseActivity choose;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// A newly registered user, logged in, with no community yet.
		ServerApi.getVerifyCode(PHONE);
		// codeFor gives the verification code the server issued to this phone by the call above.
		ServerApi.register(PHONE, "abcdef", TestBackend.server.codeFor(PHONE), "", "");
		assertEquals(1, ServerApi.login(PHONE, "abcdef", "", ""));
		choose = Robolectric.buildActivity(GzChooseActivity.class).setup().get();
		list = (ListView) choose.findViewById(R.id.choose_listview);
		// The adapter is set from a background load, so the wait ends only when both cities are
		// present.
		TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** Taps the row with this name and confirms the dialog that asks. */
	public static void pick(ListView list, String name) {
		// Lays out the list's rows so that getChildAt can reach them; only rows that are laid out
		// are searched.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (name.equals(text(row, R.id.item_choose_tv_name))) {
				row.performClick();
				// Every pick shows a confirmation dialog, and the choice takes effect only through
				// its positive button.
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private void openCity(String city) {
		pick(list, city);
		// The title changing to the community string shows that the community list for the city
		// has loaded.
		TestBackend.waitFor(() -> choose.getString(R.string.choose_community).equals(text(choose.getWindow().getDecorView(), R.id.choose_tv_title)));
	}

	@Test
	public void citiesByLetterWithSearchThenCommunityIsBoundAndMainOpens() throws Exception {
		// Each row carries a letter flag, here H for the first city and N for the second.
		shadowOf(list).populateItems();
		assertEquals("H", text(list.getChildAt(0), R.id.item_choose_tv_flag));
		assertEquals("N", text(list.getChildAt(1), R.id.item_choose_tv_flag));
		((EditText) choose.findViewById(R.id.choose_et)).setText("宁");
		// The search filters as the text changes, so one entry remains without any wait.
		assertEquals(1, list.getAdapter().getCount());
		((EditText) choose.findViewById(R.id.choose_et)).setText("");

		openCity("杭州市");
		assertEquals(2, list.getAdapter().getCount());
		pick(list, "金色家园");
		assertTrue(TestBackend.next(choose) instanceof GzMainActivity);
		// The chosen community's code is stored on the user, and its modules are loaded before the
		// main screen.
		assertEquals("c2", UserInfoDb.getInstance().getUsers().get(0).getCommunityCode());
		assertFalse(ModuleDb.getInstance().findModules(null).isEmpty());
		// The server keeps the binding: the next login brings the community.
		ServerApi.login(PHONE, "abcdef", "", "");
		assertEquals("金色家园", UserInfoDb.getInstance().getUsers().get(0).getCommunityEntity().getName());
	}

	@Test
	public void typingBeforeCitiesLoadLeavesTheCitiesToLoad() {
		// The load's result reaches the screen only once the main thread is idle, after this typing.
		GzChooseActivity early = Robolectric.buildActivity(GzChooseActivity.class).create().get();
		((EditText) early.findViewById(R.id.choose_et)).setText("宁");
		ListView cities = (ListView) early.findViewById(R.id.choose_listview);
		// The wait shows that the late result fills the list with both cities even though a filter
		// was typed first.
		TestBackend.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
	}

	@Test
	public void backLeavesCommunitiesThenAsksBeforeExit() {
		assertEquals(choose.getString(R.string.choose_city), text(choose.getWindow().getDecorView(), R.id.choose_tv_title));
		// On the city list the back control is hidden, since there is no earlier list to return
		// to.
		assertFalse(choose.findViewById(R.id.choose_ll_back).isShown());
		openCity("宁波市");
		choose.findViewById(R.id.choose_ll_back).performClick();
		assertEquals(choose.getString(R.string.choose_city), text(choose.getWindow().getDecorView(), R.id.choose_tv_title));
		assertEquals(View.GONE, choose.findViewById(R.id.choose_ll_back).getVisibility());
		assertEquals(2, list.getAdapter().getCount());

		// Back pressed on the city list asks whether to exit rather than closing at once.
		choose.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(choose.getString(R.string.exit_or_not), shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the finish that the positive button posted run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(choose.isFinishing());
	}
}
