package com.valreria.linju.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valreria.linju.TestBackend;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.util.StringUtil;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The logged-in user store and the checks on what a user types. */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private static UserEntity user(String code, String alias) {
		UserEntity user = new UserEntity();
		user.setUserCode(code);
		user.setAlias(alias);
		return user;
	}

	/** Reads the table again, as a new start of the app does. */
	private static UserInfoDb reopened() throws Exception {
		Field instance = UserInfoDb.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return UserInfoDb.getInstance();
	}

	@Test
	public void storeKeepsUpdatesAndClearsUsers() throws Exception {
		UserInfoDb db = UserInfoDb.getInstance();
		db.addUser(user("13800000000", "老王"));
		db.addUser(user("13900000000", "小李"));
		db.addUser(user("13800000000", "again"));

		UserEntity first = db.getUsers().get(0);
		first.setAlias("王先生");
		db.updateUser(first);

		db = reopened();
		assertEquals(2, db.getUsers().size());
		assertEquals("王先生", db.getUsers().get(0).getAlias());
		assertEquals("小李", db.getUsers().get(1).getAlias());

		db.clearUsers();
		assertEquals(0, reopened().getUsers().size());
	}

	@Test
	public void phoneCheckAndFirstLetters() {
		assertTrue(StringUtil.isPatternMatch("13800000000"));
		assertFalse(StringUtil.isPatternMatch(""));
		assertFalse(StringUtil.isPatternMatch("1380000000"));
		assertFalse(StringUtil.isPatternMatch("23800000000"));

		assertEquals("B", StringUtil.getFirstLetter("北京"));
		assertEquals("S", StringUtil.getFirstLetter("上海"));
		assertEquals("Z", StringUtil.getFirstLetter("郑州"));
		assertEquals("A", StringUtil.getFirstLetter("abc"));
	}
}
