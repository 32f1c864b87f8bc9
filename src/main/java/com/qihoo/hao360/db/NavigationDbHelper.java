package com.qihoo.hao360.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own store: favorites and history in "bookmarks", the user's common sites in "sites".
 * The bookmarks columns keep the order that Site.fromCursor reads: 0 _id, 1 url, 4 bookmark, 5
 * title.
 */
class NavigationDbHelper extends SQLiteOpenHelper {
	private static NavigationDbHelper instance;

	private NavigationDbHelper(Context context) {
		super(context, "navigation.db", null, 1);
	}

	static synchronized SQLiteDatabase open(Context context) {
		if (instance == null) {
			instance = new NavigationDbHelper(context.getApplicationContext());
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT,url TEXT,visits INTEGER,date INTEGER,bookmark INTEGER,title TEXT);");
		db.execSQL("CREATE TABLE sites (_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,url TEXT UNIQUE,sort_order INTEGER,folder_id INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
