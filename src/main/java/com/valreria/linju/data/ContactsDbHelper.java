package com.valreria.linju.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the table in a database file named "contacts" at version 1. onCreate runs only when that
 * file does not exist yet.
 */
class ContactsDbHelper extends SQLiteOpenHelper {

	final ContactsDb owner;

	public ContactsDbHelper(
			ContactsDb owner,
			Context context) {
		super(context, "contacts", null, 1);
		this.owner = owner;
	}

	/**
	 * Hookup callback to create the underlying table
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(owner.buildCreateTable("contacts_table",
				ContactsDb.columns, ContactsDb.columnTypes));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Only one schema version; nothing to migrate
	}
}
