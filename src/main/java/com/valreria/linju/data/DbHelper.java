package com.valreria.linju.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 专门用于创建数据库
 * 
 *
 */
class DbHelper extends SQLiteOpenHelper {
	final UserInfoDb owner;

	public DbHelper(UserInfoDb ud, Context context) {
		super(context, "userinfo", null, 1);
		owner = ud;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(owner.buildCreateTable("userinfo_table",
				UserInfoDb.columnNames, UserInfoDb.columnTypes));
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
	}
}
