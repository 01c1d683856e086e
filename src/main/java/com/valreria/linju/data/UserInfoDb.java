/*
 * Mirrors the SQLite table userinfo_table in a cached list of users that is shared through one
 * instance. Each row pairs an integer id with a serialized entity blob. getUsers reloads from the
 * table whenever the cache is empty; addUser and updateUser write a row, then change the cache,
 * and close the helper after each write. Entities are matched by the row id that setDbId copies
 * onto them.
 */
package com.valreria.linju.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.valreria.linju.model.UserEntity;
import com.valreria.linju.main.GzApplication;
import com.valreria.linju.util.Logger;
import com.valreria.linju.util.SerializeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 增删改查用户信息的助手类
 *
 */
public class UserInfoDb
{
	private static UserInfoDb instance = null;
	private UserInfoDbHelper helper = null;

	private List<UserEntity> users = new ArrayList<UserEntity>();

	/**
	 * Column names and SQL types pair up by index; loadUsers reads column 0 as the id and column 1
	 * as the blob.
	 */
	static final String[] columnNames = new String[]{"id", "entity"};
	static final String[] columnTypes = new String[]{"INTEGER PRIMARY KEY",
			"BLOB"};
	
	public static UserInfoDb getInstance()
	{
		if (null == instance)
			instance = new UserInfoDb();
		return instance;
	}
	
	private UserInfoDb()
	{
		helper = new UserInfoDbHelper(this, GzApplication.getAppContext());
	}
	
	/**
	 * Example: name t with these arrays gives CREATE TABLE t(id INTEGER PRIMARY KEY,entity BLOB);
	 * cols and colTypes need the same length and at least one entry.
	 */
	final String buildCreateTable(String name, String[] cols, String[] colTypes)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE ");
		sb.append(name)
			.append("(");
		
		for (int i = 0; i < cols.length; i++)
		{
			sb.append(cols[i]).append(" ").append(colTypes[i]).append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append(");");
		
		return sb.toString();
	}
	
	public void addUser(UserEntity user) {
		synchronized (this) {
			// Loads the stored rows first, so the check and the ids below see them all.
			getUsers();
			if (!containsUser(user)) {
				// Provisional id: a last cached id of 4 gives 5, and an empty cache gives 1; the
				// insert result below replaces it.
				user.setDbId((users.size() == 0) ? 1 : users.get(users.size() - 1).getDbId() + 1);
				SQLiteDatabase db = helper.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("entity", SerializeUtil.serialize(user));
				// Only the entity column is given, so SQLite assigns the id; insert returns that
				// row id, or -1 on failure.
				user.setDbId(db.insert("userinfo_table", null, cv));
				helper.close();
				users.add(user);
			}
		}
	}
	
	public List<UserEntity> getUsers() {
		if (users.size() == 0)
			return loadUsers();
		else {
			return users;
		}
	}
	
	public void updateUser(UserEntity user) {
		synchronized (this) {
			SQLiteDatabase db = helper.getWritableDatabase();
			
			ContentValues cv = new ContentValues();
			cv.put("entity", SerializeUtil.serialize(user));
			
			db.update("userinfo_table", cv, "id=?", new String[]{String.valueOf(user.getDbId())});
			helper.close();
			// A cached entry with the same id is replaced in place; with no match the cache is
			// left as it is.
			for (int i = 0; i < users.size(); i++) {
				if (users.get(i).getDbId() == user
						.getDbId()) {
					users.set(i, user);
					break;
				}
			}
		}
	}

	public synchronized List<UserEntity> loadUsers() {
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("userinfo_table");
			Cursor cursor = builder.query(helper.getReadableDatabase(), null, null, null, null, null, "id");
			int count = cursor.getCount();
			if (count==0) {
				cursor.close();
				helper.close();
				users.clear();
				return users;
			}
			users.clear();
			cursor.moveToFirst();
			for (int i=0; i < count; i++) {
				long dbId = cursor.getInt(0);
				UserEntity user = (UserEntity) SerializeUtil.deserialize(cursor.getBlob(1));
				// Rows whose blob does not deserialize are skipped, so the cache can hold fewer
				// entries than count.
				if (user != null) {
					user.setDbId(dbId);
					users.add(user);
				}
				cursor.moveToNext();
			}
			cursor.close();
			helper.close();
		} catch (Exception error) {
			// On any exception the method returns null, and the cache may be left partly filled.
			Logger.logError("GzUserInfoDB", error.getMessage());
			return null;
		}
		return users;
	}

	public boolean containsUser(UserEntity user) {
		synchronized (this) {
			for (int i=0; i < users.size(); i++) {
				if (users.get(i).getDbId() == user
						.getDbId()
						|| users.get(i).getUserCode()
								.equals(user.getUserCode())) {
					return true;
				}
			}
		}
		return false;
	}

	/** 清除所有用户数据 */
	public void clearUsers() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("userinfo_table", null, null);
		helper.close();
		users.clear();
	}
}
