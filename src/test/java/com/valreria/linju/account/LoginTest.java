/*
 * Tests the login screen against the server. A seeded user with community c1 reaches the main
 * screen after modules, staff, contacts and the community version are stored. A newly registered
 * user without a community is sent to the choose screen. A wrong password shows the server's
 * refusal and stores no user.
 */
package com.valreria.linju.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzChooseActivity;
import com.valreria.linju.activity.GzLoginActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.ContactsDb;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.data.StaffDb;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.data.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private GzLoginActivity login;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		login = Robolectric.buildActivity(GzLoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	@Test
	public void userWithCommunityGetsItsDataLoadedAndTheMainScreen() throws Exception {
		TestBackend.logIn(login, TestBackend.PHONE, TestBackend.PASSWORD);
		assertTrue(TestBackend.next(login) instanceof GzMainActivity);
		// The user's community code, staff, contacts and modules are all stored before the main
		// screen is shown.
		assertEquals("c1", UserInfoDb.getInstance().getUsers().get(0).getCommunityCode());
		assertFalse(ModuleDb.getInstance().findModules(null).isEmpty());
		assertFalse(StaffDb.getInstance().getStaff().isEmpty());
		assertFalse(ContactsDb.getInstance().getContacts().isEmpty());
		// The stored community version is 3, the value the server supplies for c1.
		assertEquals(3, UserPrefs.getInstance().getCommunityVersion());
	}

	@Test
	public void userWithoutCommunityGetsTheChooseScreen() throws Exception {
		// A phone the server does not know yet, so registration can create it without a community.
		String phone = "13600000009";
		ServerApi.getVerifyCode(phone);
		// Registration answers with the string 1 on success.
		assertEquals("1", ServerApi.register(phone, "abcdef", TestBackend.server.codeFor(phone), "", ""));
		TestBackend.logIn(login, phone, "abcdef");
		assertTrue(TestBackend.next(login) instanceof GzChooseActivity);
		assertEquals(phone, UserInfoDb.getInstance().getUsers().get(0).getUserCode());
	}

	@Test
	public void wrongPasswordSaysSoAndStoresNoUser() {
		TestBackend.logIn(login, TestBackend.PHONE, "000000");
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The text is compared as a literal rather than a resource, so it has to match the message
		// exactly.
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(UserInfoDb.getInstance().getUsers().isEmpty());
		// Nothing is started after a failed login.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
