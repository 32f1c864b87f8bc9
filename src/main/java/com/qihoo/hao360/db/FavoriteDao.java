/*
 * Favorites and history share the bookmarks table, and the bookmark value passed to query is the
 * only difference between the two public queries. Each insert stamps the current time and a visit
 * count of 1. addHistory first drops the url's old history row, and it notifies through the
 * resolver it is given. The other notifying writes use the context's resolver.
 */
package com.qihoo.hao360.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import com.qihoo.hao360.model.Site;

/**
 * Favorites (bookmark 1) and history (bookmark 0). Cursors are tied to CHANGED_URI, so the lists
 * that show them follow every change.
 */
public class FavoriteDao {
	private static final Uri CHANGED_URI = Uri.parse("content://com.qihoo.hao360.favorites/bookmarks");
	private static final String[] COLUMNS = { "_id", "url", "visits", "date", "bookmark", "title" };

	/**
	 * Serves both public queries: 0 selects history and 1 selects favorites. _id is AUTOINCREMENT,
	 * so _id DESC lists the newest inserted row first.
	 */
	private static Cursor query(Context ctx, int bookmark) {
		Cursor cursor = NavigationDbHelper.open(ctx).query("bookmarks", COLUMNS, "bookmark=?",
				new String[] { String.valueOf(bookmark) }, null, null, "_id DESC");
		cursor.setNotificationUri(ctx.getContentResolver(), CHANGED_URI);
		return cursor;
	}

	/**
	 * Each new row starts with visits 1 and the current time in milliseconds, and no method here
	 * changes visits afterwards.
	 */
	private static void insert(Context ctx, String title, String url, int bookmark) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("title", title);
		values.put("visits", 1);
		values.put("date", System.currentTimeMillis());
		values.put("bookmark", bookmark);
		NavigationDbHelper.open(ctx).insert("bookmarks", null, values);
	}

	/**
	 * Keeps one row per url: an earlier visit is removed, so the page moves to the top with its
	 * new title.
	 */
	public static void addHistory(WebView view, String url, String title, boolean hasPendingUrl,
			ContentResolver resolver) {
		Context ctx = view.getContext();
		// Only history rows whose url matches exactly are removed; a favorite with the same url
		// stays.
		NavigationDbHelper.open(ctx).delete("bookmarks", "bookmark=0 AND url=?", new String[] { url });
		insert(ctx, title, url, 0);
		resolver.notifyChange(CHANGED_URI, null);
	}

	public static void addFavorite(String title, String url, Context ctx) {
		insert(ctx, title, url, 1);
		ctx.getContentResolver().notifyChange(CHANGED_URI, null);
	}

	public static Cursor queryHistory(Context ctx) {
		return query(ctx, 0);
	}

	public static Cursor queryFavorites(Context ctx) {
		return query(ctx, 1);
	}

	public static boolean deleteSite(int id, Context ctx) {
		// True when a row with that _id existed. The bookmark column is not checked, so the row
		// can be a favorite or a history entry.
		return NavigationDbHelper.open(ctx).delete("bookmarks", "_id=?",
				new String[] { String.valueOf(id) }) > 0;
	}

	public static void clearHistory(Context ctx) {
		NavigationDbHelper.open(ctx).delete("bookmarks", "bookmark=0", null);
	}

	/**
	 * Saves an edited favorite's title and url.
	 */
	public static void updateFavorite(Site site, Context ctx) {
		ContentValues values = new ContentValues();
		values.put("title", site.getTitle());
		values.put("url", site.getUrl());
		// Only title and url change; bookmark, visits and date keep their stored values.
		NavigationDbHelper.open(ctx).update("bookmarks", values, "_id=?",
				new String[] { String.valueOf(site.getId()) });
		ctx.getContentResolver().notifyChange(CHANGED_URI, null);
	}
}
