package com.valreria.linju.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database file "message", version 1. onCreate builds message_table once, when the file is first
 * created.
 */
class MessageDbHelper extends SQLiteOpenHelper {

	final MessageDb owner;

	public MessageDbHelper(
			MessageDb owner,
			Context context) {
		super(context, "message", null, 1);
		this.owner = owner;
	}

	/**
	 * Hookup callback to create the underlying table
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(owner.buildCreateTable("message_table",
				MessageDb.columns, MessageDb.columnTypes));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Only one schema version; nothing to migrate
	}
}
