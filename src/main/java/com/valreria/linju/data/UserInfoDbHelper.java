/*
 * Creates the single table userinfo_table in the database file "userinfo" at version 1, taking its
 * SQL from the owning UserInfoDb's buildCreateTable with that class's column names and types.
 */
package com.valreria.linju.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 专门用于创建数据库
 * 
 *
 */
class UserInfoDbHelper extends SQLiteOpenHelper {
	final UserInfoDb owner;

	public UserInfoDbHelper(UserInfoDb owner, Context context) {
		super(context, "userinfo", null, 1);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(owner.buildCreateTable("userinfo_table",
				UserInfoDb.columnNames, UserInfoDb.columnTypes));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
