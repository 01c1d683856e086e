package com.valreria.linju.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database file "staff", version 1. onCreate makes staff_table only when the file is new.
 */
class StaffDbHelper extends SQLiteOpenHelper {

	final StaffDb owner;

	public StaffDbHelper(
			StaffDb owner,
			Context context) {
		super(context, "staff", null, 1);
		this.owner = owner;
	}

	/**
	 * Hookup callback to create the underlying table
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(owner.buildCreateTable("staff_table",
				StaffDb.columns, StaffDb.columnTypes));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Only one schema version; nothing to migrate
	}
}
