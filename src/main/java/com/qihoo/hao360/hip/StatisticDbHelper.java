/*
 * Opens statistic.db at version 1 and creates the subscriptions table that the provider reads and
 * writes. onUpgrade is empty, so raising the version leaves the existing schema as it is.
 */
package com.qihoo.hao360.hip;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class StatisticDbHelper extends SQLiteOpenHelper {
	
	final UXDataProviderForNavigation provider;
	
	public StatisticDbHelper(UXDataProviderForNavigation provider, Context context) {
		super(context, "statistic.db", null, 1);
		this.provider = provider;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Holds one row per action, with its name, a count and a date stored as text.
		db.execSQL("CREATE TABLE IF NOT EXISTS subscriptions (_id INTEGER PRIMARY KEY AUTOINCREMENT,actionname TEXT,performedtimes INTEGER,date TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
