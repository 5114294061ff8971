/*
 * Keeps a local SQLite database of six tables: user names with a default flag, a first-run value,
 * and lists of QQ, mobile, area and telephone numbers. Android calls onCreate on first open and
 * onUpgrade when the version rises. The other methods open the database on demand; query reads
 * whole tables and the rest run caller-built SQL.
 */
package com.prilalix.ls_shanghuban.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class User_SqliteHelper extends SQLiteOpenHelper {

	public User_SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table user_else(id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"userName text,isdefult INTEGER)";
		String sqlFirstRun = "create table user_other(id integer ,firstRun text)";
		// These four use if not exists because onUpgrade reruns onCreate without dropping them, so
		// their rows survive.
		String qqNumber = "create table if not exists qqnumber(qqNumber text)";
		String moblenumber = "create table if not exists moblenumber(moblenumber text)";
		String areanumber = "create table if not exists area(area text)";
		String telnumber = "create table if not exists telnumber(telnumber text)";

		db.execSQL(sql);
		db.execSQL(sqlFirstRun);
		db.execSQL(qqNumber);
		db.execSQL(moblenumber);
		db.execSQL(areanumber);
		db.execSQL(telnumber);
		
		Log.e("onCreate", "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("onUpgrade", "onUpgrade");
		// Only the two user tables are dropped, so their rows are lost on any version change.
		String sql = "drop table if exists user_else" ;
		String sqlFirstRun = "drop table if exists user_other";
		db.execSQL(sql);
		db.execSQL(sqlFirstRun);
		onCreate(db);
	}
	
	public Cursor query(String table){
		SQLiteDatabase database = getReadableDatabase();
		// Null arguments return every row and column; the caller must close the cursor.
		Cursor cursor = database.query(table, null, null, null, null, null, null);
		return cursor;
	}
	
	public boolean insert(String sql){
		SQLiteDatabase database = getWritableDatabase();
		database.execSQL(sql);
		// Always true; a failing statement throws from execSQL instead.
		return true;
	}
	
	public boolean update(String sql){
		SQLiteDatabase database = getWritableDatabase();
		database.execSQL(sql);
		return true;
	}
	
	public boolean delete(String sql){
		SQLiteDatabase database = getWritableDatabase();
		database.execSQL(sql);
		return true;
	}

}
