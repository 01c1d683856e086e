package com.valreria.linju.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * File "module", schema version 1. onCreate creates module_table only for a new file.
 */
class ModuleDbHelper extends SQLiteOpenHelper {

	final ModuleDb owner;

	public ModuleDbHelper(ModuleDb owner,
			Context context) {
		super(context, "module", null, 1);
		this.owner = owner;
	}

	/**
	 * Hookup callback to create the underlying table
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(owner.buildCreateTable("module_table",
				ModuleDb.columns, ModuleDb.columnTypes));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Only one schema version; nothing to migrate
	}
}
