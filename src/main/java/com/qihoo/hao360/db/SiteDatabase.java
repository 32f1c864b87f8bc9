package com.qihoo.hao360.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.qihoo.hao360.model.Site;
import com.qihoo.hao360.utils.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's common sites as the home page shows them. sortOrder 0 is shown, 1 was removed by the
 * user.
 */
public class SiteDatabase {
	private static SiteDatabase instance;
	private SQLiteDatabase db;

	public static synchronized SiteDatabase getInstance() {
		if (instance == null) {
			instance = new SiteDatabase();
		}
		return instance;
	}

	public void attach(Context ctx) {
		db = NavigationDbHelper.open(ctx);
	}

	public boolean contains(String url) {
		Cursor cursor = db.query("sites", new String[] { "_id" }, "sort_order=0 AND url=?",
				new String[] { url }, null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * A url that is stored already is replaced, and so shown again.
	 */
	public void addSite(Context ctx, Site site) {
		ContentValues values = new ContentValues();
		values.put("title", site.getTitle());
		values.put("url", site.getUrl());
		values.put("sort_order", 0);
		values.put("folder_id", site.getFolderId());
		NavigationDbHelper.open(ctx).insertWithOnConflict("sites", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void updateSite(Context ctx, Site site) {
		ContentValues values = new ContentValues();
		values.put("sort_order", site.getSortOrder());
		NavigationDbHelper.open(ctx).update("sites", values, "url=?",
				new String[] { site.getUrl() });
	}

	/**
	 * The sites of the page's editUserList call, or null when its JSON can't be read.
	 */
	public ArrayList loadSites(Context ctx, String json) {
		try {
			return JsonParser.parseEntries(JsonParser.parseJson(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Hands every stored site to the page's callback id, on the view's thread.
	 */
	public void loadSites(Context ctx, String id, WebView webView) throws JSONException {
		JSONArray sites = new JSONArray();
		Cursor cursor = NavigationDbHelper.open(ctx).query("sites",
				new String[] { "title", "url", "sort_order", "folder_id" }, null, null, null,
				null, "_id");
		try {
			while (cursor.moveToNext()) {
				JSONObject site = new JSONObject();
				site.put("title", cursor.getString(0));
				site.put("url", cursor.getString(1));
				site.put("sortOrder", cursor.getInt(2));
				site.put("folderId", cursor.getInt(3));
				sites.put(site);
			}
		} finally {
			cursor.close();
		}
		webView.post(new SiteScriptRunnable(webView, "javascript:" + id + "(" + sites + ")"));
	}
}
