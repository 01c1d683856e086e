/*
 * Tests the register screen, opened from the login screen's quick-register link. The intent that
 * starts it is kept, so the result can be passed back to the login screen, which then fills in the
 * new phone. askCode and submit each reset toasts, act and return the toast their action produced.
 * The tests cover the code countdown, refusals for a bad phone, a known phone, a wrong code and a
 * code asked for another phone, and the message shown when the server is down.
 */
package com.valreria.linju.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzLoginActivity;
import com.valreria.linju.activity.GzRegisterActivity;
import com.valreria.linju.data.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private static final String NEW_PHONE = "13600000001";

	private GzLoginActivity login;
	private Intent registerIntent;
	private ActivityController<GzRegisterActivity> controller;
	private GzRegisterActivity register;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		login = Robolectric.buildActivity(GzLoginActivity.class).setup().get();
		login.findViewById(R.id.login_tv_quick_register).performClick();
		// Kept so that register's result can later be delivered to login against the same intent.
		registerIntent = shadowOf(login).getNextStartedActivity();
		// The controller is kept so tearDown can destroy the register screen before the server
		// stops.
		controller = Robolectric.buildActivity(GzRegisterActivity.class, registerIntent).setup();
		register = controller.get();
	}

	@After
	public void tearDown() {
		controller.destroy();
		TestBackend.stop();
	}

	private void type(int id, String text) {
		((EditText) register.findViewById(id)).setText(text);
	}

	private String askCode(String phone) {
		ShadowToast.reset();
		type(R.id.register_et_account, phone);
		register.findViewById(R.id.register_btn_get_verifycode).performClick();
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private String submit(String password, String code) {
		ShadowToast.reset();
		type(R.id.register_et_password, password);
		type(R.id.register_et_verifycode, code);
		register.findViewById(R.id.register_btn_register).performClick();
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void newPhoneGetsCodeCountdownAndAccountThatLoginGetsBack() {
		assertEquals(register.getString(R.string.register_verifycode_sent_msg), askCode(NEW_PHONE));
		Button codeButton = (Button) register.findViewById(R.id.register_btn_get_verifycode);
		// After a code is sent the button shows a countdown and cannot be clicked.
		TestBackend.waitFor(() -> codeButton.getText().toString().endsWith("秒后重新获取"));
		assertFalse(codeButton.isClickable());
		// Moving the stored verify time back lets the countdown end within waitFor's ten seconds
		// instead of a real minute.
		UserPrefs.getInstance().setLastVerify(System.currentTimeMillis() - 61000); // the minute is over
		TestBackend.waitFor(() -> codeButton.isClickable());
		assertEquals("获取验证码", codeButton.getText().toString());

		assertEquals(register.getString(R.string.register_succeed), submit("abcdef", TestBackend.server.codeFor(NEW_PHONE)));
		assertTrue(register.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		// Passes register's OK result to login, which puts the new phone into its account field.
		shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
		assertEquals(NEW_PHONE, ((EditText) login.findViewById(R.id.login_et_account)).getText().toString());
	}

	@Test
	public void badPhoneKnownPhoneAndWrongCodeAreRefused() {
		// A seven-digit number gets the check-phone message.
		assertEquals(register.getString(R.string.register_check_phone_no), askCode("1380000"));
		// A phone that already has an account is refused.
		assertEquals(register.getString(R.string.register_failed), askCode(TestBackend.PHONE));
		askCode(NEW_PHONE);
		assertEquals(register.getString(R.string.register_verifycode_error), submit("abcdef", "abcd"));
		assertFalse(register.isFinishing());
	}

	@Test
	public void codeAskedForAnotherPhoneIsRefusedByTheServer() {
		askCode(NEW_PHONE);
		String code = TestBackend.server.codeFor(NEW_PHONE);
		type(R.id.register_et_account, "13600000002");
		// The server ties each code to the phone it was asked for, so the same code is refused for
		// a different phone.
		assertEquals(register.getString(R.string.register_failed_error), submit("abcdef", code));
		assertFalse(register.isFinishing());
	}

	@Test
	public void unreachableBackendSaysTheCodeFailed() {
		// With the server stopped the request fails, and since no code was issued codeFor returns
		// null.
		TestBackend.server.stop();
		assertEquals(register.getString(R.string.register_verifycode_failed), askCode(NEW_PHONE));
		assertNull(TestBackend.server.codeFor(NEW_PHONE));
	}
}
