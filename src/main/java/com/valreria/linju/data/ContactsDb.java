/*
 * Keeps StaffMember objects as serialized blobs in a single SQLite table and mirrors them in an
 * in-memory list. getInstance hands out one shared instance. Reads go through getContacts, which
 * loads the table into the list only while the list is empty. Writes (addContact, updateContact,
 * clearContacts) change the table first and then the list. The row id from the id column is copied
 * into each object's timestamp on load and on insert, and updateContact uses that timestamp to
 * find the row.
 */
package com.valreria.linju.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.valreria.linju.main.GzApplication;
import com.valreria.linju.model.StaffMember;
import com.valreria.linju.util.Logger;
import com.valreria.linju.util.SerializeUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsDb {
	private ContactsDbHelper helper = null;
	/**
	 * In-memory copy of the table in id order; getContacts returns this same list object, so
	 * callers see later changes made to it.
	 */
	private List<StaffMember> contacts = new ArrayList<StaffMember>();
	private static ContactsDb instance = null;

	/**
	 * Parallel arrays: columns[i] gets type columnTypes[i]; ContactsDbHelper.onCreate passes both
	 * to buildCreateTable.
	 */
	static final String[] columns = { "id", "entity" };
	static final String[] columnTypes = { "INTEGER PRIMARY KEY", "BLOB" };

	public static ContactsDb getInstance() {
		if (instance == null)
			instance = new ContactsDb();
		return instance;
	}

	public ContactsDb() {
		helper = new ContactsDbHelper(this, GzApplication.getAppContext());
	}

	/**
	 * Returns the CREATE TABLE statement for this database table
	 */
	final String buildCreateTable(String tableName, String[] names,
			String[] types) {
		StringBuffer buf = new StringBuffer();
		buf.append("CREATE TABLE ");
		buf.append(tableName);
		buf.append("(");
		for (int i = 0; i < names.length; i++) {
			buf.append(names[i]);
			buf.append(" ");
			buf.append(types[i]);
			buf.append(",");
		}
		// Drops the comma after the last column, so the two columns give "CREATE TABLE
		// contacts_table(id INTEGER PRIMARY KEY,entity BLOB);".
		buf.deleteCharAt(buf.length() - 1);
		buf.append(");");
		return buf.toString();
	}

	private synchronized List loadContacts() {
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("contacts_table");
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor c = qb.query(db, null, null, null, null, null,
					"id");
			int count = c.getCount();
			if (count == 0) {
				c.close();
				helper.close();
				contacts.clear();
				return contacts;
			}

			contacts.clear();
			c.moveToFirst();
			for (int i = 0; i < count; i++) {
				// The row id becomes the timestamp and overwrites whatever value was serialized in
				// the blob; rows whose blob deserializes to null are skipped.
				long id = c.getInt(0);
				StaffMember contact = (StaffMember) SerializeUtil
						.deserialize(c.getBlob(1));
				if (contact != null) {
					contact.setTimestamp(id);
					contacts.add(contact);
				}
				c.moveToNext();
			}
			c.close();
			helper.close();
			return contacts;
		} catch (Exception e) {
			Logger.logError("GzContactsDB", e.getMessage());
		}
		return null;
	}

	public void addContact(StaffMember sm) {
		synchronized (this) {
			// Loads the stored rows first, so the check and the ids below see them all.
			getContacts();
			if (containsContact(sm)) {
				return;
			}
			// The last cached timestamp + 1, or 1 when the list is empty. This is meant to match
			// the id SQLite gives an unset INTEGER PRIMARY KEY; the row id that the insert returns
			// replaces it.
			if (contacts.size() != 0) {
				sm.setTimestamp(contacts.get(contacts.size() - 1)
						.getTimestamp() + 1);
			}
			 else {
				 sm.setTimestamp(1);
			 }
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();			
			// The blob is written with the provisional timestamp; insert then returns the real row
			// id, or -1 if it fails, and that value is what the cached object keeps.
			values.put("entity", SerializeUtil.serialize(sm));
			sm.setTimestamp(db.insert("contacts_table", null, values));
			helper.close();
			contacts.add(sm);
		}
	}

	public List getContacts() {
		// An empty cache triggers a database read on every call, so an empty table is queried each
		// time.
		if (contacts.size() == 0) {
			return loadContacts();
		} else {
			return contacts;
		}
	}

	public void updateContact(StaffMember sm) {
		synchronized (this) {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("entity", SerializeUtil.serialize(sm));
			// Writes to the row whose id equals the timestamp; if no row or cached entry matches,
			// nothing changes.
			db.update("contacts_table", values, "id=" + sm.getTimestamp(),
					null);
			helper.close();
			int size = contacts.size();
			for (int i = 0; i < size; i++) {
				if (contacts.get(i).getTimestamp() == sm
						.getTimestamp()) {
					contacts.set(i, sm);
					break;
				}
			}
		}
	}

	public void clearContacts() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("contacts_table", null, null);
		helper.close();
		contacts.clear();
	}

	public boolean containsContact(StaffMember sm) {
		synchronized (this) {
			int size = contacts.size();
			for (int i = 0; i < size; i++) {
				// Checks only the cache, and matches on getId() rather than on the timestamp.
				if (contacts.get(i).getId() == sm.getId()) {
					return true;
				}
			}
			return false;
		}
	}
}
