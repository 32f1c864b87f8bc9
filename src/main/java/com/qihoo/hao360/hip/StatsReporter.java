/*
 * Keeps in-memory counts per day and action key and moves them into the content provider on
 * upload. It also reads every stored row back into records. record adds only while the user has
 * joined, under the date formatted as yyyyMMdd. upload writes one row per date and key, then
 * empties counts. clearRecords deletes the stored rows and drops records, so the next getRecords
 * reloads them. init should run before record so that a stored opt-out takes effect.
 */
package com.qihoo.hao360.hip;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Counts the user's actions per day while the user has joined the user-experience program. The
 * counts are stored through UXDataProviderForNavigation and read back as date -> (key ->
 * Integer).
 */
public class StatsReporter {
	private static final String KEY_JOINED = "user_experience_joined";
	private static StatsReporter instance;
	/**
	 * Starts true, the same default that init uses, so actions recorded before init are counted.
	 */
	private boolean experienceJoined = true;
	/**
	 * Counts not yet written by upload, keyed by date and then by action key; each upload empties
	 * it.
	 */
	private final Hashtable counts = new Hashtable();
	/**
	 * Stored counts in the same shape as counts. It is null until the first load and again after
	 * clearRecords.
	 */
	private Hashtable records;

	public static synchronized StatsReporter getInstance() {
		if (instance == null) {
			instance = new StatsReporter();
		}
		return instance;
	}

	/**
	 * Reads the stored choice; nothing stored yet means joined.
	 */
	public void init(Context ctx) {
		experienceJoined = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
				KEY_JOINED, true);
	}

	public boolean isExperienceJoined() {
		return experienceJoined;
	}

	public void setExperienceJoined(boolean join, Context ctx) {
		experienceJoined = join;
		// commit writes synchronously, so the choice is saved before this method returns.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(KEY_JOINED, join)
				.commit();
	}

	public synchronized void record(UXKey key, int times) {
		if (experienceJoined) {
			// A new formatter on each call, using the device's default time zone. The day key is
			// eight digits: year, month, then day.
			add(counts, new SimpleDateFormat("yyyyMMdd").format(new Date()), key.getKey(), times);
		}
	}

	private static void add(Hashtable table, String date, String key, int times) {
		Hashtable day = (Hashtable) table.get(date);
		if (day == null) {
			day = new Hashtable();
			table.put(date, day);
		}
		Integer old = (Integer) day.get(key);
		// Adds to any earlier count for the same day and key: record(k, 2) then record(k, 3) on
		// one day leaves 5.
		day.put(key, Integer.valueOf(old == null ? times : old.intValue() + times));
	}

	/**
	 * Stores the counts kept since the last upload, so that none are lost at exit.
	 */
	public synchronized void upload(Context ctx) {
		ContentResolver resolver = ctx.getContentResolver();
		for (Enumeration dates = counts.keys(); dates.hasMoreElements();) {
			String date = (String) dates.nextElement();
			Hashtable day = (Hashtable) counts.get(date);
			for (Enumeration keys = day.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				ContentValues values = new ContentValues();
				values.put("actionname", key);
				values.put("performedtimes", (Integer) day.get(key));
				values.put("date", date);
				// Each date and key pair becomes its own row. If the same pair is uploaded twice,
				// there are two rows, and loadRecords adds them together through add.
				resolver.insert(RecordColumns.CONTENT_URI, values);
			}
		}
		// Cleared only after the loop, so counts recorded after this call start again from zero.
		counts.clear();
	}

	public synchronized void loadRecords(Context ctx) {
		Hashtable loaded = new Hashtable();
		Cursor cursor = ctx.getContentResolver().query(RecordColumns.CONTENT_URI,
				new String[] { "actionname", "performedtimes", "date" }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				add(loaded, cursor.getString(2), cursor.getString(0), cursor.getInt(1));
			}
		} finally {
			cursor.close();
		}
		// Assigned only after the cursor has been read to the end, so a failed read leaves the
		// previous records in place.
		records = loaded;
	}

	public synchronized boolean hasRecords() {
		// False before any load, so loadRecords or getRecords has to run first for stored counts
		// to show.
		return records != null && !records.isEmpty();
	}

	public synchronized Hashtable getRecords(Context ctx) {
		if (records == null) {
			loadRecords(ctx);
		}
		return records;
	}

	public synchronized void clearRecords(Context ctx) {
		ctx.getContentResolver().delete(RecordColumns.CONTENT_URI, null, null);
		// Set to null rather than emptied, so the next getRecords queries the provider again.
		records = null;
	}
}
