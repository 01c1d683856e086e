/*
 * Holds StaffMember2 objects as serialized blobs in one SQLite table, mirrored by an in-memory
 * list. getStaff loads the table into the list while it is empty. addStaff rejects objects whose
 * getId() is already cached, then inserts and appends the rest. updateStaff rewrites the row whose
 * id equals the record id and swaps the cached entry, and clearStaff empties both table and list.
 * Record ids come from the row id after a load or an insert.
 */
package com.valreria.linju.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.valreria.linju.main.GzApplication;
import com.valreria.linju.model.StaffMember2;
import com.valreria.linju.util.Logger;
import com.valreria.linju.util.SerializeUtil;

import java.util.ArrayList;
import java.util.List;

public class StaffDb {
	private StaffDbHelper helper = null;
	/**
	 * Live cache returned by getStaff, in id order.
	 */
	private List<StaffMember2> staff = new ArrayList<StaffMember2>();
	private static StaffDb instance = null;

	static final String[] columns = { "id", "entity" };
	static final String[] columnTypes = { "INTEGER PRIMARY KEY", "BLOB" };

	public static StaffDb getInstance() {
		if (instance == null)
			instance = new StaffDb();
		return instance;
	}

	private StaffDb() {
		helper = new StaffDbHelper(this, GzApplication.getAppContext());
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
		// Strips the comma left after the last column, producing "CREATE TABLE staff_table(id
		// INTEGER PRIMARY KEY,entity BLOB);".
		buf.deleteCharAt(buf.length() - 1);
		buf.append(");");
		return buf.toString();
	}

	private synchronized List loadStaff() {
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("staff_table");
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor c = qb.query(db, null, null, null, null, null,
					"id");
			int count = c.getCount();
			if (count == 0) {
				c.close();
				helper.close();
				staff.clear();
				return staff;
			}

			staff.clear();
			c.moveToFirst();
			for (int i = 0; i < count; i++) {
				// The record id from the id column replaces the one inside the blob.
				long id = c.getInt(0);
				StaffMember2 sm = (StaffMember2) SerializeUtil.deserialize(c
						.getBlob(1));
				if (sm != null) {
					sm.setRecordId(id);
					staff.add(sm);
				}
				c.moveToNext();
			}
			c.close();
			helper.close();
			return staff;
		} catch (Exception e) {
			Logger.logError("GzMessageDB", e.getMessage());
		}
		return null;
	}

	public void addStaff(StaffMember2 sm) {
		synchronized (this) {
			// Loads the stored rows first, so the check and the ids below see them all.
			getStaff();
			if (containsStaff(sm)) {
				return;
			}
			// Last cached record id + 1, or 1 for an empty cache. The row id that the insert
			// returns replaces it.
			if (staff.size() != 0) {
				sm.setRecordId(staff.get(staff.size() - 1)
						.getRecordId() + 1);
			}
			else {
				sm.setRecordId(1);
			}
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("entity", SerializeUtil.serialize(sm));
			// The stored blob keeps the provisional id, while the in-memory object gets the row id
			// from insert, which is -1 on failure.
			sm.setRecordId(db.insert("staff_table", null, values));
			helper.close();
			staff.add(sm);
		}
	}

	public List getStaff() {
		// With an empty cache, each call reloads from the table.
		if (staff.size() == 0) {
			return loadStaff();
		} else {
			return staff;
		}
	}

	public void updateStaff(StaffMember2 sm) {
		synchronized (this) {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("entity", SerializeUtil.serialize(sm));
			// The row is chosen by record id, so sm must carry the id set by a load or by
			// addStaff; an unmatched id updates no row and leaves the cache unchanged.
			db.update("staff_table", values, "id=" + sm.getRecordId(),
					null);
			helper.close();
			int size = staff.size();
			for (int i = 0; i < size; i++) {
				if (staff.get(i).getRecordId() == sm.getRecordId()) {
					staff.set(i, sm);
					break;
				}
			}
		}
	}

	public void clearStaff() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("staff_table", null, null);
		helper.close();
		staff.clear();
	}

	public boolean containsStaff(StaffMember2 sm) {
		synchronized (this) {
			int size = staff.size();
			for (int i = 0; i < size; i++) {
				// Compares getId() against cached members only; the record id plays no part.
				if (staff.get(i).getId() == sm.getId()) {
					return true;
				}
			}
			return false;
		}
	}
}
