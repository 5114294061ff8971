/*
 * Wraps one SQLite database through a nested SQLiteOpenHelper and offers insert, delete and query
 * on any table by name. createDB must run before the other calls, because the helper field stays
 * null until then and insert, delete and query would throw NullPointerException; only close checks
 * for null. The helper creates three tables on first open. On a version change it drops all three
 * and creates them again, so every stored row is lost on upgrade.
 */
package com.prilalix.qdpayplugin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 插件本地数据库（qd_plugin_info）。表：
 * num_secret_key 小精灵编号对应的公钥、私钥；
 * driver_type 已添加的小精灵编号及其驱动类型（按 _id 顺序即小精灵列表）；
 * bank_list 常用收款人，kind 1 转账 2 还款，按 payeeno（商户）区分。
 */
public class DbAdapter {

	public static final String TABLE_SECRET_KEY = "num_secret_key";
	public static final String TABLE_DRIVER_TYPE = "driver_type";
	public static final String TABLE_BANK_LIST = "bank_list";

	/**
	 * Set only by createDB and shared by every data method.
	 */
	private DatabaseHelper dbHelper;

	public DbAdapter() {
	}

	/**
	 * 创建/打开数据库，版本升级时重建所有表
	 */
	public void createDB(Context context, String name, int version) {
		// Building the helper does not open the file; the database is created or upgraded on the
		// first getWritableDatabase or getReadableDatabase call.
		dbHelper = new DatabaseHelper(context, name, version);
	}

	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 if SQLiteDatabase.insert fails.
		return dbHelper.getWritableDatabase().insert(table, null, values);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		// Returns the number of rows removed; a null whereClause removes every row in the table.
		return dbHelper.getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	/**
	 * 调用者负责关闭返回的Cursor
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		// No groupBy or having clause is applied, and a null orderBy leaves row order to SQLite.
		return dbHelper.getReadableDatabase().query(table, columns, selection,
				selectionArgs, null, null, orderBy);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context, String name, int version) {
			// A null cursor factory makes queries return the default cursor type.
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table " + TABLE_SECRET_KEY
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, serial_number TEXT,"
					+ " public_key TEXT, private_key TEXT)");
			db.execSQL("create table " + TABLE_DRIVER_TYPE
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, serial_number TEXT,"
					+ " type_id INTEGER)");
			// Amounts are stored as TEXT, so ordering by them compares strings: '9' sorts after
			// '10'.
			db.execSQL("create table " + TABLE_BANK_LIST
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, payeebankname TEXT,"
					+ " payeecardno TEXT, payeename TEXT, payeephone TEXT, payerphone TEXT,"
					+ " payercardno TEXT, payerbankname TEXT, transfermoney TEXT, paymoney TEXT,"
					+ " handlingmoney TEXT, apporderid TEXT, inserttime TEXT, payeeno TEXT,"
					+ " kind INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Tables are dropped before onCreate runs, because create table without if not exists
			// fails on a table that still exists.
			db.execSQL("drop table if exists " + TABLE_SECRET_KEY);
			db.execSQL("drop table if exists " + TABLE_DRIVER_TYPE);
			db.execSQL("drop table if exists " + TABLE_BANK_LIST);
			onCreate(db);
		}
	}
}
