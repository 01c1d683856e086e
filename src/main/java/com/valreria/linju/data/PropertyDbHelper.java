package com.valreria.linju.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database file "property", version 1. onCreate runs once, when the file is first created, to make
 * property_table.
 */
class PropertyDbHelper extends SQLiteOpenHelper {

	final PropertyDb owner;

	public PropertyDbHelper(
			PropertyDb owner,
			Context context) {
		super(context, "property", null, 1);
		this.owner = owner;
	}

	/**
	 * Hookup callback to create the underlying table
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(owner.buildCreateTable("property_table",
				PropertyDb.columns, PropertyDb.columnTypes));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Only one schema version; nothing to migrate
	}
}
