/*
 * Saves Facility objects as serialized blobs in an SQLite table and keeps them in a list that acts
 * as a cache. The shared instance fills the list from the table through getProperties when it is
 * empty. addProperty checks getId() against that list before inserting and appending. After a load
 * or an insert, each facility's record id equals its row id.
 */
package com.valreria.linju.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.valreria.linju.main.GzApplication;
import com.valreria.linju.model.Facility;
import com.valreria.linju.util.Logger;
import com.valreria.linju.util.SerializeUtil;

import java.util.ArrayList;
import java.util.List;

public class PropertyDb {
	private PropertyDbHelper helper = null;
	/**
	 * Cached facilities in id order; getProperties returns this list itself.
	 */
	private List<Facility> properties = new ArrayList<Facility>();
	private static PropertyDb instance = null;

	static final String[] columns = { "id", "entity" };
	static final String[] columnTypes = { "INTEGER PRIMARY KEY", "BLOB" };

	public static PropertyDb getInstance() {
		if (instance == null)
			instance = new PropertyDb();
		return instance;
	}

	private PropertyDb() {
		helper = new PropertyDbHelper(this, GzApplication.getAppContext());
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
		// The loop leaves a trailing comma, which is removed here before the statement is closed.
		buf.deleteCharAt(buf.length() - 1);
		buf.append(");");
		return buf.toString();
	}

	private synchronized List loadProperties() {
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("property_table");
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor c = qb.query(db, null, null, null, null, null,
					"id");
			int count = c.getCount();
			if (count == 0) {
				c.close();
				helper.close();
				properties.clear();
				return properties;
			}

			properties.clear();
			c.moveToFirst();
			for (int i = 0; i < count; i++) {
				// Each facility gets its row id as record id; if deserialize returns null, the row
				// is skipped.
				long id = c.getInt(0);
				Facility facility = (Facility) SerializeUtil.deserialize(c.getBlob(1));
				if (facility != null) {
					facility.setRecordId(id);
					properties.add(facility);
				}
				c.moveToNext();
			}
			c.close();
			helper.close();
			return properties;
		} catch (Exception e) {
			Logger.logError("GzMessageDB", e.getMessage());
		}
		return null;
	}

	public void addProperty(Facility facility) {
		synchronized (this) {
			// Loads the stored rows first, so the check and the ids below see them all.
			getProperties();
			if (containsProperty(facility)) {
				return;
			}
			// The new record id is the last cached id + 1, or 1 when the cache is empty; the row id
			// that the insert returns replaces it.
			if (properties.size() != 0) {
				facility.setRecordId(properties
						.get(properties.size() - 1).getRecordId() + 1);
			}
			else {
				facility.setRecordId(1);
			}
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();			
			values.put("entity", SerializeUtil.serialize(facility));
			// The blob holds the provisional id; the cached facility takes the row id returned by
			// insert, or -1 if the insert fails.
			facility.setRecordId(db.insert("property_table", null, values));
			helper.close();
			properties.add(facility);
		}
	}

	public List getProperties() {
		// An empty cache sends every call to the table.
		if (properties.size() == 0) {
			return loadProperties();
		} else {
			return properties;
		}
	}

	public boolean containsProperty(Facility facility) {
		synchronized (this) {
			int size = properties.size();
			for (int i = 0; i < size; i++) {
				// Matching is by getId(), against the cache only.
				if (properties.get(i).getId() == facility.getId()) {
					return true;
				}
			}
			return false;
		}
	}

	public void clearProperties() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes all rows, then clears the cache to match.
		db.delete("property_table", null, null);
		helper.close();
		properties.clear();

	}
}
