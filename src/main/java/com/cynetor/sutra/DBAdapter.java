/*
 * Stores one bookmark per chapter in a local SQLite table that the nested helper creates the first
 * time the database opens. open must run before any read or write, because db is null until then.
 * MyUpdate upserts by trying an update and inserting only if no row matched, and getAllRows hands
 * back a cursor that the caller must close.
 */
package com.cynetor.sutra;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The bookmarks store: one row per chapter, holding the page last saved there. getAllRows gives
 * the columns 0 chapter id, 1 chapter name, 2 group name, 3 date and time, 4 page number.
 */
public class DBAdapter {
	private static final String DATABASE_NAME = "sutra.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_BOOKMARKS = "bookmarks";
	/**
	 * This order fixes the cursor indexes that readers of getAllRows use, from 0 for chapterid to
	 * 4 for pageno.
	 */
	private static final String[] ALL_COLUMNS = {"chapterid", "chaptername", "groupname", "mdatetime", "pageno"};

	private final DatabaseHelper myHelper;
	private SQLiteDatabase db;

	public DBAdapter(Context context) {
		myHelper = new DatabaseHelper(context);
	}

	public DBAdapter open() {
		db = myHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		myHelper.close();
	}

	/**
	 * Saves the page as the chapter's bookmark, replacing the one it had.
	 */
	public void MyUpdate(String chaptername, String groupname, int chapterid, int pageno) {
		ContentValues values = new ContentValues();
		values.put("chaptername", chaptername);
		values.put("groupname", groupname);
		values.put("mdatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		values.put("pageno", pageno);
		String[] whereArgs = {String.valueOf(chapterid)};
		// chapterid is the primary key, so update changes 0 or 1 rows. On 0 the id is added to the
		// values and a row is inserted, so saving 1002 at page 3 and then at page 4 leaves one row
		// at page 4.
		if (db.update(TABLE_BOOKMARKS, values, "chapterid=?", whereArgs) == 0) {
			values.put("chapterid", chapterid);
			db.insert(TABLE_BOOKMARKS, null, values);
		}
	}

	public void deleteRow(int chapterid) {
		db.delete(TABLE_BOOKMARKS, "chapterid=?", new String[] {String.valueOf(chapterid)});
	}

	public Cursor getAllRows() {
		return db.query(TABLE_BOOKMARKS, ALL_COLUMNS, null, null, null, null, null);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_BOOKMARKS + " (chapterid INTEGER PRIMARY KEY, chaptername TEXT, "
					+ "groupname TEXT, mdatetime TEXT, pageno INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
