/*
 * Tests the forgotten-password screen, reached from the login screen's link in setUp. askCode
 * types a phone and taps the code button, and tap returns the toast that its click produces. A
 * correct code reveals the second step, where the new password is typed twice. The login screen
 * from setUp stays alive, so the test can finally log in there with the new password.
 */
package com.valreria.linju.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzForgetPasswordActivity;
import com.valreria.linju.activity.GzLoginActivity;
import com.valreria.linju.activity.GzMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	private GzLoginActivity login;
	private GzForgetPasswordActivity forget;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		login = Robolectric.buildActivity(GzLoginActivity.class).setup().get();
		login.findViewById(R.id.login_tv_forget_password).performClick();
		forget = TestBackend.next(login);
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Resetting before the click makes the returned text come from this click alone.
	 */
	private String tap(int id) {
		ShadowToast.reset();
		forget.findViewById(id).performClick();
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private String askCode(String phone) {
		type(forget, R.id.et_tel, phone);
		return tap(R.id.btn_yzm);
	}

	@Test
	public void codeThenNewPasswordThenLoginWithIt() throws Exception {
		assertEquals(forget.getString(R.string.register_verifycode_sent_msg), askCode(TestBackend.PHONE));
		// Types the code the server issued, read directly from the server.
		type(forget, R.id.et_yzm, TestBackend.server.codeFor(TestBackend.PHONE));
		forget.findViewById(R.id.btn_next).performClick();
		// The correct code reveals the second step, which holds the new password fields.
		assertEquals(View.VISIBLE, forget.findViewById(R.id.ll_next).getVisibility());
		type(forget, R.id.et_passwork1, "246810");
		type(forget, R.id.et_passwork2, "246810");
		assertEquals(forget.getString(R.string.xgmm_mgs_password5), tap(R.id.btn_qr));
		assertTrue(forget.isFinishing());

		// The new password works on the same login screen that opened this one.
		TestBackend.logIn(login, TestBackend.PHONE, "246810");
		assertTrue(TestBackend.next(login) instanceof GzMainActivity);
	}

	@Test
	public void unknownPhoneAndWrongCodeAreRefused() {
		// A phone with no account gets the refusal message instead of a code.
		assertEquals(forget.getString(R.string.xgmm_mgs), askCode("13600000001"));
		askCode(TestBackend.PHONE);
		type(forget, R.id.et_yzm, "abcd");
		assertEquals(forget.getString(R.string.xgmm_mgs_yzm2), tap(R.id.btn_next));
		// A wrong code keeps the second step hidden and starts no screen.
		assertEquals(View.GONE, forget.findViewById(R.id.ll_next).getVisibility());
		assertEquals(null, shadowOf(forget).getNextStartedActivity());
	}
}
