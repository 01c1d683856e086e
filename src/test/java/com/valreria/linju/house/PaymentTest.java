/*
 * Covers bills and payment on top of the shared login. GzMyPayActivity lists bills by tab and by
 * page; GzCheckPayActivity shows one bill's amount, takes a red bag chosen on
 * GzRedbagRecordActivity and hands off to a pay channel. A screen started for a result is caught
 * with started(), built separately from the same intent, and its result is fed back with
 * receiveResult, because Robolectric does not link the two activities. Amounts are compared as
 * display text, so the expected strings carry the 元 suffix and the number format each field uses.
 */
package com.valreria.linju.house;

import static com.valreria.linju.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pingplusplus.libone.PayActivity;
import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzCheckPayActivity;
import com.valreria.linju.activity.GzMyPayActivity;
import com.valreria.linju.activity.GzRedbagRecordActivity;
import com.valreria.linju.activity.GzWebActivity;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.PropertyFeeBill;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Bills on GzMyPayActivity and paying one on GzCheckPayActivity, with a red bag from GzRedbagRecordActivity. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		MyHouseTest.login();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** Waits for the activity to start one for a result and gives back that intent. */
	private static Intent started(Activity from) {
		// Waits until a for-result start is queued, then takes it off the queue, so the next call
		// waits for a new start.
		TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		return shadowOf(from).getNextStartedActivityForResult().intent;
	}

	private static int count(ListView list) {
		return list.getAdapter().getCount();
	}

	/**
	 * Finds the bill by fee number among those ServerApi.getEstateApps returns for these arguments
	 * and opens the pay screen with it as the entity extra. No match fails the test with the
	 * number it looked for.
	 */
	private static GzCheckPayActivity checkPay(String feeNo) {
		for (Object bill : ServerApi.getEstateApps("1", "-1", "0", "0", "0")) {
			if (feeNo.equals(((PropertyFeeBill) bill).getFeeNo())) {
				Intent intent = new Intent().putExtra("entity", (PropertyFeeBill) bill);
				return Robolectric.buildActivity(GzCheckPayActivity.class, intent).setup().get();
			}
		}
		throw new AssertionError("no bill " + feeNo);
	}

	/** Opens the red bag records from the pay screen, pages to the end and picks the one at that position (0 newest). */
	private static void pickRedbag(GzCheckPayActivity check, int position) {
		// A height above zero shows the red bag row is laid out, not merely present.
		assertTrue(check.findViewById(R.id.check_pay_select_hongbao).getHeight() > 0);
		check.findViewById(R.id.check_pay_select_hongbao).performClick();
		Intent intent = started(check);
		GzRedbagRecordActivity records = Robolectric.buildActivity(GzRedbagRecordActivity.class, intent).setup().get();
		ListView list = (ListView) records.findViewById(R.id.lv_list);
		// The first load gives ten records; the balance text is checked once they are in.
		TestBackend.waitFor(() -> count(list) == 10);
		TestBackend.waitFor(() -> text(records, R.id.btn_count).equals("红包余额：34.66元"));
		// A row that is still valid shows its own amount and hides the expired state's.
		View row = list.getChildAt(0);
		assertTrue(row.findViewById(R.id.w_money).isShown());
		assertFalse(row.findViewById(R.id.y_money).isShown());

		// Selecting the last row and then reporting an idle scroll state loads the next page,
		// which adds one record for 11 in all.
		list.setSelection(count(list) - 1);
		// Idling the main looper first lets the selection take effect before the scroll callback
		// runs.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		records.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestBackend.waitFor(() -> count(list) == 11);

		// Clicking a record finishes the records screen. Its result is then passed to the pay
		// screen, which fills in the red bag.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		assertTrue(records.isFinishing());
		shadowOf(check).receiveResult(intent, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
	}

	/** Taps a channel in the pay screen's channel dialog: 0 quick pay (web), 1 WeChat (Ping++). */
	private static void chooseChannel(GzCheckPayActivity check, int channel) {
		check.findViewById(R.id.check_pay_confirm).performClick();
		// The channel dialog's view holds one child per channel, indexed as chooseChannel's
		// comment lists.
		ViewGroup channels = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		channels.getChildAt(channel).performClick();
	}

	@Test
	public void billsByTabPageAndRefreshAfterPayScreen() {
		GzMyPayActivity pay = Robolectric.buildActivity(GzMyPayActivity.class).setup().get();
		ListView list = (ListView) pay.findViewById(R.id.activity_my_pay_listview);
		// The first page holds 10 bills; onLoadMore brings the other 2, for 12.
		TestBackend.waitFor(() -> count(list) == 10);
		assertTrue(list.getHeight() > 0);
		pay.onLoadMore();
		TestBackend.waitFor(() -> count(list) == 12);

		// The newest bill is unpaid: tapping it opens the pay screen, and a paid return reloads page one.
		list.getAdapter().getView(0, null, list).performClick();
		Intent intent = started(pay);
		assertEquals(GzCheckPayActivity.class.getName(), intent.getComponent().getClassName());
		// Row 0 is the unpaid bill QT202612-0102, passed on as the serializable entity extra.
		assertEquals("QT202612-0102", ((PropertyFeeBill) intent.getSerializableExtra("entity")).getFeeNo());
		shadowOf(pay).receiveResult(intent, Activity.RESULT_OK, new Intent());
		// A RESULT_OK return reloads from page one, so the count falls from 12 back to 10.
		TestBackend.waitFor(() -> count(list) == 10);

		int[] tabs = { R.id.activity_my_pay_tv_business, R.id.activity_my_pay_tv_stopcar, R.id.activity_my_pay_tv_other };
		// Expected counts for the three tabs, matched to tabs by index.
		int[] bills = { 9, 1, 2 };
		for (int i = 0; i < tabs.length; i++) {
			pay.findViewById(tabs[i]).performClick();
			// Copied to a local variable so the lambda can capture a value that does not change.
			int expected = bills[i];
			TestBackend.waitFor(() -> count(list) == expected);
		}
	}

	@Test
	public void paysBillLessRedbagByWechatOrQuickPay() throws Exception {
		GzCheckPayActivity check = checkPay("WY202611-0101");
		assertEquals("296.25元", text(check, R.id.check_pay_amount));
		pickRedbag(check, 0);
		assertEquals("6.66元", text(check, R.id.check_pay_hongbao_price));
		// 296.25 less the 6.66 red bag gives 289.59.
		assertEquals("289.59元", text(check, R.id.check_pay_amount));

		// WeChat: the Ping++ pay screen gets the charge in fen; its stand-in answers unpaid.
		chooseChannel(check, 1);
		Intent payIntent = started(check);
		JSONObject order = new JSONObject(payIntent.getStringExtra(PayActivity.EXTRA_BILL));
		// 289.59 × 100 = 28959, so the charge is the discounted total and not the original 296.25.
		assertEquals(28959, order.getInt("amount"));
		// The order number starts with PAY, the same prefix the quick pay URL's paycode carries.
		assertTrue(order.getString("order_no").startsWith("PAY"));
		PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
		// The pay screen returns RESULT_CANCELED with pay_result "cancel", so the pay screen stays
		// open for the second channel.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(payScreen).getResultCode());
		assertEquals("cancel", shadowOf(payScreen).getResultIntent().getStringExtra("pay_result"));

		// Quick pay: the web page for the pay code; leaving it closes the pay screen for a refresh.
		chooseChannel(check, 0);
		Intent webIntent = started(check);
		assertTrue(webIntent.getStringExtra("url").contains("paycode=PAY"));
		GzWebActivity web = Robolectric.buildActivity(GzWebActivity.class, webIntent).setup().get();
		web.findViewById(R.id.web_ll_back).performClick();
		// Feeding the web screen's result back makes the pay screen finish with RESULT_OK, the
		// result that makes the bill list reload first page.
		shadowOf(check).receiveResult(webIntent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		assertTrue(check.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
	}

	@Test
	public void refusesRedbagNotBelowFee() {
		GzCheckPayActivity check = checkPay("QT202612-0102");
		// Record 1 is an older red bag: the 5.00 fee less it shows as 3.0元, with one decimal
		// rather than two.
		pickRedbag(check, 1);
		assertEquals("3.0元", text(check, R.id.check_pay_amount));
		// 6.66 is not below the fee: the red bag is dropped, and so are its amount and total.
		pickRedbag(check, 0);
		// The larger red bag is refused with the pay_error1 toast, and the earlier choice is
		// cleared as well.
		assertEquals(check.getString(R.string.pay_error1), ShadowToast.getTextOfLatestToast());
		assertEquals("0元", text(check, R.id.check_pay_hongbao_price));
		// The amount goes back to the full fee in its two-decimal form.
		assertEquals("5.00元", text(check, R.id.check_pay_amount));
	}
}
