/*
 * Stores PushMessage objects as serialized blobs in one SQLite table, with an in-memory list as a
 * cache. The single instance from getInstance loads the table into that list through getMessages
 * when the list is empty. addMessage skips messages whose getId() is already cached, inserts the
 * rest and appends them, and clearMessages empties both table and list. Each message's record id
 * is set from the row id.
 */
package com.valreria.linju.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.valreria.linju.main.GzApplication;
import com.valreria.linju.model.PushMessage;
import com.valreria.linju.util.Logger;
import com.valreria.linju.util.SerializeUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageDb {

	private MessageDbHelper helper = null;
	/**
	 * Cached rows in id order, which getMessages returns directly.
	 */
	private List<PushMessage> messages = new ArrayList<PushMessage>();
	private static MessageDb instance = null;

	static final String[] columns = { "id", "entity" };
	static final String[] columnTypes = { "INTEGER PRIMARY KEY", "BLOB" };

	public static MessageDb getInstance() {
		if (instance == null)
			instance = new MessageDb();
		return instance;
	}

	private MessageDb() {
		helper = new MessageDbHelper(this, GzApplication.getAppContext());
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
		// Removes the trailing comma after the last column definition.
		buf.deleteCharAt(buf.length() - 1);
		buf.append(");");
		return buf.toString();
	}

	private synchronized List loadMessages() {
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("message_table");
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor c = qb.query(db, null, null, null, null, null,
					"id");
			int count = c.getCount();
			if (count == 0) {
				c.close();
				helper.close();
				messages.clear();
				return messages;
			}

			messages.clear();
			c.moveToFirst();
			for (int i = 0; i < count; i++) {
				// The id column overrides the record id stored inside the blob; null results from
				// deserialize are dropped.
				long id = c.getInt(0);
				PushMessage msg = (PushMessage) SerializeUtil.deserialize(c.getBlob(1));
				if (msg != null) {
					msg.setRecordId(id);
					messages.add(msg);
				}
				c.moveToNext();
			}
			c.close();
			helper.close();
			return messages;
		} catch (Exception e) {
			Logger.logError("GzMessageDB", e.getMessage());
		}
		return null;
	}

	public void addMessage(PushMessage msg) {
		synchronized (this) {
			// Loads the stored rows first, so the check and the ids below see them all.
			getMessages();
			if (containsMessage(msg)) {
				return;
			}
			// The next record id is the last cached record id + 1, or 1 for an empty cache. This
			// mirrors how SQLite numbers an unset INTEGER PRIMARY KEY; the row id that the insert
			// returns replaces it.
			if (messages.size() != 0) {
				msg
						.setRecordId(messages
								.get(messages.size() - 1).getRecordId() + 1);
			}
			else {
				msg.setRecordId(1);
			}
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();			
			values.put("entity", SerializeUtil.serialize(msg));
			// The serialized blob keeps the provisional record id; the cached message takes the
			// row id from insert, which is -1 on failure.
			msg.setRecordId(db.insert("message_table", null, values));
			helper.close();
			messages.add(msg);
		}
	}

	public List getMessages() {
		// While the cache is empty, each call reads the table again.
		if (messages.size() == 0) {
			return loadMessages();
		} else {
			return messages;
		}
	}

	public boolean containsMessage(PushMessage msg) {
		synchronized (this) {
			int size = messages.size();
			for (int i = 0; i < size; i++) {
				// Duplicates are judged by getId(), not by record id, and only against cached
				// messages.
				if (messages.get(i).getId() == msg.getId()) {
					return true;
				}
			}
			return false;
		}
	}

	public void clearMessages() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("message_table", null, null);
		helper.close();
		messages.clear();
	}
}
