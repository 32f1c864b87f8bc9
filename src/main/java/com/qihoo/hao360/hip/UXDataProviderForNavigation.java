/*
 * Exposes the subscriptions table of statistic.db as a ContentProvider. URI_MATCHER maps "record"
 * to code 1 (the whole table) and "record/#" to code 2 (one row by id). Every operation switches
 * on that code and throws IllegalArgumentException for any other URI. The database helper is built
 * in onCreate, and each call opens the database through it. Insert goes through prepareInsert,
 * which packs the table name, the values and the base URI into a WriteParams. It then appends the
 * new row id and notifies observers. Only insert sends a change notification.
 */
package com.qihoo.hao360.hip;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * <p>该类是统计服务的ContentProvider,其下方有一个数据库</p>
 */
public class UXDataProviderForNavigation extends ContentProvider {
	
	/**
	 * Store a reference to the on-disk database
	 */
	private SQLiteOpenHelper dbHelper = null;
	
	private static final UriMatcher URI_MATCHER;
	
	/**
	 * Maps each exposed column to itself. With this map set, a query with a null projection
	 * returns only these three columns, and _id is left out.
	 */
	private static HashMap projectionMap;
	
	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.qihoo.hao360.uxhelperforlauncher", "record", 1);
		URI_MATCHER.addURI("com.qihoo.hao360.uxhelperforlauncher", "record/#", 2);
		projectionMap = new HashMap();
        projectionMap.put("actionname", "actionname");
        projectionMap.put("performedtimes", "performedtimes");
        projectionMap.put("date", "date");
	}

	@Override
	public boolean onCreate() {		
		dbHelper = new StatisticDbHelper(this, getContext());
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Both cases open the writable database before the URI is checked, so even an unknown URI
		// opens it.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String finalWhere;
		int count;
		switch (URI_MATCHER.match(uri)) {
		case 1: {
			count = db.delete("subscriptions",
					selection, selectionArgs);
			break;
		}
		case 2: {
			String recordId = getRecordId(uri);
			// The id is quoted as a string literal: for example, record/5 gives _id='5'. The
			// caller's selection is then wrapped in parentheses, so an OR inside it cannot widen
			// the match beyond that row.
			finalWhere = RecordColumns._ID + "=" + DatabaseUtils.sqlEscapeString(recordId);
			if (!TextUtils.isEmpty(selection)) {
				finalWhere = finalWhere + " AND (" + selection + ")";
			}
			count = db.delete("subscriptions",
					finalWhere, selectionArgs);
			break;
		}
		default: {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case 1:
			// The dir type is for code 1 and the item type for code 2, matching the two URI
			// patterns.
			return "vnd.android.cursor.dir/vnd.qihoo.android.common.uxhelper.record";
		case 2:
			return "vnd.android.cursor.item/vnd.qihoo.android.common.uxhelper.record";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		WriteParams params = prepareInsert(uri, values);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert(params.tableName, null, params.values);
        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
        // success.
        if (rowId > 0) {
            // Builds the result from RecordColumns.CONTENT_URI rather than the incoming URI. For
            // example, row 7 becomes .../record/7.
            Uri recordUri = ContentUris.withAppendedId(params.uri, rowId);
            getContext().getContentResolver().notifyChange(recordUri, null);
            return recordUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
	}
	
	/**
	 * Accepts only code 1; inserting into an item URI such as record/3 throws.
	 */
	private WriteParams prepareInsert(Uri uri, ContentValues initialValues)
    {
        ContentValues values;
        int type = URI_MATCHER.match(uri);
        WriteParams params = new WriteParams(this);
        if (type != 1)
        {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else
        {
            // A null values argument becomes an empty set, so db.insert always receives a non-null
            // ContentValues.
            values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
        }
        String table = "";
        Uri tableUri = null;
        if (type == 1)
        {
            table = "subscriptions";
            tableUri = RecordColumns.CONTENT_URI;
        }
        params.tableName = table;
        params.values = values;
        params.uri = tableUri;
        return params;
    }

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		int type;
		switch (URI_MATCHER.match(uri)) {
		case 1: {
			type = 1;
			break;
		}
		case 2: {
			type = 2;
			break;
		}
		default: {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		}
		// Both cases read the same table and use the same projection map; they differ only in the
		// id restriction.
		qb.setTables("subscriptions");
		switch (type) {
		case 1: {
			qb.setProjectionMap(projectionMap);
			break;
		}
		case 2: {
			qb.setProjectionMap(projectionMap);
			// For an item URI the builder adds _id='id' and joins it to the caller's selection
			// with AND.
			qb.appendWhere(RecordColumns._ID + "=");
			qb.appendWhereEscapeString(getRecordId(uri));
			break;
		}
		}
		// Queries need only read access, so the readable database is enough.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String finalWhere;
		int count;
		switch (URI_MATCHER.match(uri)) {
		case 1: {
			count = db.update("subscriptions", values,
					selection, selectionArgs);
			break;
		}
		case 2: {
			String recordId = getRecordId(uri);
			// Builds the same id-plus-selection restriction as delete, so both treat a record/#
			// URI in the same way.
			finalWhere = RecordColumns._ID + "=" + DatabaseUtils.sqlEscapeString(recordId);
			if (!TextUtils.isEmpty(selection)) {
				finalWhere = finalWhere + " AND (" + selection + ")";
			}
			count = db.update("subscriptions", values,
					finalWhere, selectionArgs);
			break;
		}
		default: {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		}
		return count;
	}

	/**
	 * Returns the record ID of the URI, taken from its last path segment.
	 * 
	 * @param uri
	 *            the Uri that contains the record ID
	 * @return the record ID in string format, or an empty string if the URI has no path segments
	 */
	private String getRecordId(Uri uri) {
		List<String> pathSegments = uri.getPathSegments();
		// The matcher's # pattern guarantees a numeric last segment for code 2. The empty-string
		// branch only guards URIs that have no path.
		if (pathSegments == null || pathSegments.size() <= 0) {
			return "";
		}
		return pathSegments.get(pathSegments.size() - 1);
	}
}
