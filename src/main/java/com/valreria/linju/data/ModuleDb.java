/*
 * Persists ModuleItem objects as serialized blobs in a single SQLite table and caches them in a
 * list. getModuleList fills the cache from the table only when it is empty. findModules filters
 * that cache by flag, and addModule uses it to reject items whose getId() is already present
 * before inserting. Record ids on cached items come from the table's row id, both after loading
 * and after inserting.
 */
package com.valreria.linju.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.valreria.linju.main.GzApplication;
import com.valreria.linju.model.ModuleItem;
import com.valreria.linju.util.Logger;
import com.valreria.linju.util.SerializeUtil;

import java.util.ArrayList;
import java.util.List;

public class ModuleDb {

	private ModuleDbHelper helper = null;
	/**
	 * Cache of module_table rows ordered by id; findModules with a null flag returns this list
	 * itself.
	 */
	private List<ModuleItem> modules = new ArrayList<ModuleItem>();
	private static ModuleDb instance = null;

	static final String[] columns = { "id", "entity" };
	static final String[] columnTypes = { "INTEGER PRIMARY KEY", "BLOB" };

	public static ModuleDb getInstance() {
		if (instance == null)
			instance = new ModuleDb();
		return instance;
	}

	private ModuleDb() {
		helper = new ModuleDbHelper(this, GzApplication.getAppContext());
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
		// Cuts the final comma so the column list closes cleanly before ");".
		buf.deleteCharAt(buf.length() - 1);
		buf.append(");");
		return buf.toString();
	}

	private List getModuleList() {
		// Reads the table only while the cache is empty, so an empty table is read again on each
		// call.
		if (modules.size() == 0) {
			return loadModules();
		} else {
			return modules;
		}
	}

	private synchronized List loadModules() {
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("module_table");
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor c = qb.query(db, null, null, null, null, null, "id");
			int count = c.getCount();
			if (count == 0) {
				c.close();
				helper.close();
				modules.clear();
				return modules;
			}

			modules.clear();
			c.moveToFirst();
			for (int i = 0; i < count; i++) {
				// The row id replaces the record id carried in the blob.
				long id = c.getInt(0);
				ModuleItem module = (ModuleItem) SerializeUtil.deserialize(c
						.getBlob(1));
				if (module != null) {
					module.setRecordId(id);
					modules.add(module);
				}
				c.moveToNext();
			}
			c.close();
			helper.close();
			return modules;
		} catch (Exception e) {
			Logger.logError("GzModulDB", e.getMessage());
		}
		return null;
	}

	public List findModules(String flag) {
		// A non-null flag builds a new list of the cached items whose getFlag() equals it: for
		// example, flag "a" over items flagged "a", "b" and "a" yields the first and third items.
		// A null flag returns the cached list itself.
		if (flag != null) {
			List matching = new ArrayList();
			synchronized (this) {
				List moduleList = getModuleList();
				for (int i = 0; i < moduleList.size(); i++) {
					if (((ModuleItem) moduleList.get(i)).getFlag()
							.equals(flag)) {
						matching.add(moduleList.get(i));
					}
				}
				return matching;
			}
		} else {
			return getModuleList();
		}
	}

	public void addModule(ModuleItem module) {
		synchronized (this) {
			// Loads the stored rows first, so the check and the ids below see them all.
			getModuleList();
			if (containsModule(module))
				return;
			// Gives the module the last cached record id + 1, or 1 when nothing is cached; the row
			// id that the insert returns replaces it.
			if (modules.size() != 0) {
				module
						.setRecordId(modules
								.get(modules.size() - 1).getRecordId() + 1);
			}else {
				module.setRecordId(1);
			}
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("entity", SerializeUtil.serialize(module));
			// The blob was serialized with the provisional id; the in-memory module takes the row
			// id that insert returns, which is -1 on failure.
			module.setRecordId(db.insert("module_table", null, values));
			helper.close();
			modules.add(module);
		}
	}

	public void clearModules() {
		// Deletes every row, then empties the cache so the next read reloads from the now empty
		// table.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("module_table", null, null);
		helper.close();
		modules.clear();
	}

	public boolean containsModule(ModuleItem module) {
		synchronized (this) {
			int size = modules.size();
			for (int i = 0; i < size; i++) {
				// Only cached modules are checked, by getId().
				if (modules.get(i).getId() == module.getId()) {
					return true;
				}
			}
			return false;
		}
	}
}
