/*
 * Checks local persistence and the input helpers. UserInfoDb and the other singleton stores are
 * written, then their private static instance field is cleared by reflection so that getInstance
 * cannot hand back the object held before, and the contents are compared. This is how the tests
 * mimic a restart of the app within one test. The last test exercises StringUtil's phone check,
 * first-letter lookup and drawable lookup by name.
 */
package com.valreria.linju.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.model.Facility;
import com.valreria.linju.model.ModuleItem;
import com.valreria.linju.model.PushMessage;
import com.valreria.linju.model.StaffMember;
import com.valreria.linju.model.StaffMember2;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.util.StringUtil;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The logged-in user store, the other local stores and the checks on what a user types. */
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

	/**
	 * Only code and alias are set; the store tests compare on these two.
	 */
	private static UserEntity user(String code, String alias) {
		UserEntity user = new UserEntity();
		user.setUserCode(code);
		user.setAlias(alias);
		return user;
	}

	/** Reads the table again, as a new start of the app does. */
	private static UserInfoDb reopened() throws Exception {
		// Depends on UserInfoDb keeping its singleton in a static field named instance; a rename
		// makes getDeclaredField throw NoSuchFieldException.
		Field instance = UserInfoDb.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The target is null because the field is static.
		instance.set(null, null);
		return UserInfoDb.getInstance();
	}

	@Test
	public void storeKeepsUpdatesAndClearsUsers() throws Exception {
		UserInfoDb db = UserInfoDb.getInstance();
		db.addUser(user("13800000000", "老王"));
		db.addUser(user("13900000000", "小李"));
		// This reuses the first user's code; the count of 2 below shows that a repeated code does
		// not add a second row.
		db.addUser(user("13800000000", "again"));

		UserEntity first = db.getUsers().get(0);
		first.setAlias("王先生");
		// The alias change is written back so it survives the reread below.
		db.updateUser(first);

		db = reopened();
		assertEquals(2, db.getUsers().size());
		// The first-added user stays at index 0 after the reread.
		assertEquals("王先生", db.getUsers().get(0).getAlias());
		assertEquals("小李", db.getUsers().get(1).getAlias());

		db.clearUsers();
		// The clear must reach storage, since a reread store still holds nothing.
		assertEquals(0, reopened().getUsers().size());
	}

	/** Forgets what the stores hold in memory, as a new start of the app does. */
	private static void forget(Class<?>... stores) throws Exception {
		for (Class<?> store : stores) {
			Field instance = store.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@Test
	public void storesAddAfterANewStartKeepTheStoredRows() throws Exception {
		// ids 1 and 2, then after a new start 2 again and 3
		for (int start = 0; start < 2; start++) {
			// All six singletons are dropped at the start of each round, so round two works with
			// stores read back from storage.
			forget(MessageDb.class, ModuleDb.class, ContactsDb.class, PropertyDb.class, StaffDb.class, UserInfoDb.class);
			// The upper bound 2 + start gives two ids per round. The repeated id 2 must not
			// produce a fourth row in any store.
			for (int id = 1 + start; id <= 2 + start; id++) {
				PushMessage message = new PushMessage();
				message.setId(id);
				MessageDb.getInstance().addMessage(message);
				ModuleItem module = new ModuleItem();
				module.setId(id);
				ModuleDb.getInstance().addModule(module);
				StaffMember contact = new StaffMember();
				contact.setId(id);
				ContactsDb.getInstance().addContact(contact);
				Facility facility = new Facility();
				facility.setId(id);
				PropertyDb.getInstance().addProperty(facility);
				StaffMember2 staff = new StaffMember2();
				staff.setId(id);
				StaffDb.getInstance().addStaff(staff);
				// User codes follow the id, 13800000001 to 13800000003, so the repeated id also
				// repeats a user code.
				UserInfoDb.getInstance().addUser(user("1380000000" + id, "u" + id));
			}
		}
		// One expected count per store, in the order of the array on the right; findModules is
		// called with null and must also give 3.
		assertArrayEquals(new int[] { 3, 3, 3, 3, 3, 3 }, new int[] { MessageDb.getInstance().getMessages().size(),
				ModuleDb.getInstance().findModules(null).size(), ContactsDb.getInstance().getContacts().size(),
				PropertyDb.getInstance().getProperties().size(), StaffDb.getInstance().getStaff().size(),
				UserInfoDb.getInstance().getUsers().size() });

		// the new contact's timestamp is its row id, so an update changes its own row
		StaffMember third = (StaffMember) ContactsDb.getInstance().getContacts().get(2);
		// Index 2 is the contact added last, id 3. After ContactsDb is forgotten, the new zno must
		// be read back from storage.
		third.setZno("9");
		ContactsDb.getInstance().updateContact(third);
		forget(ContactsDb.class);
		assertEquals("9", ((StaffMember) ContactsDb.getInstance().getContacts().get(2)).getZno());
	}

	@Test
	public void phoneCheckFirstLettersAndDrawables() {
		// Eleven digits starting with 1 pass; empty input, ten digits or a leading 2 fail.
		assertTrue(StringUtil.isPhoneNumber("13800000000"));
		assertFalse(StringUtil.isPhoneNumber(""));
		assertFalse(StringUtil.isPhoneNumber("1380000000"));
		assertFalse(StringUtil.isPhoneNumber("23800000000"));

		assertEquals("B", StringUtil.getFirstLetter("北京"));
		assertEquals("S", StringUtil.getFirstLetter("上海"));
		assertEquals("Z", StringUtil.getFirstLetter("郑州"));
		// Latin input gives its own first letter, upper-cased.
		assertEquals("A", StringUtil.getFirstLetter("abc"));

		// a picture name that names no drawable gives the default
		assertEquals(R.drawable.bianmin01, StringUtil.getDrawableId("bianmin01", R.drawable.baiban));
		// A name with no matching drawable falls back to the second argument.
		assertEquals(R.drawable.baiban, StringUtil.getDrawableId("no_such_picture", R.drawable.baiban));
	}
}
