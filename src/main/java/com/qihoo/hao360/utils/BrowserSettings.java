/*
 * Keeps three boolean settings in a process-wide singleton, mirrored in the default
 * SharedPreferences under traceless_browsing, spread_browser and auto_updater. loadSettings reads
 * them once, so the getters return false until it has run. Setters update the field and commit at
 * once, except setSpreadBrowser with save set to false. clearAllCache removes web icons, the
 * contents of the cache directory and the webviewCache.db files, and prints any exception instead
 * of passing it on.
 */
package com.qihoo.hao360.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebIconDatabase;

import java.io.File;

public class BrowserSettings
{
	/**
	 * Created lazily with no synchronization, so the first call should come from a single thread.
	 */
	private static BrowserSettings instance;
	private static SharedPreferences prefs = null;

	// From preference
	private boolean tracelessBrowsing = false;
	private boolean spreadBrowser = false;
	private boolean autoUpdater = false;

	private boolean loaded = false;

	private BrowserSettings()
	{
	}

	public static BrowserSettings getInstance()
	{
		if (instance == null)
		{
			instance = new BrowserSettings();
		}

		return instance;
	}

	public static SharedPreferences getPrefs(Context ctx)
	{
		// The first context passed in decides which preferences object is cached for every later
		// call.
		if (prefs == null)
		{
			prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		}
		return prefs;
	}

	public static void clearCacheDir(Context context)
	{
		if (context != null)
		{
			File cacheDir = context.getCacheDir();
			File[] files = cacheDir.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				File file = files[i];
				if (file.isDirectory())
				{
					// Directories go to FileHelper.deleteDirectory; plain files are deleted
					// directly.
					FileHelper.deleteDirectory(file);
				}
				else
				{
					file.delete();
				}
			}
		}
	}

	public void loadSettings(Context context)
	{
		if (!loaded)
		{
			// The flag is set before reading, so later calls do nothing. The setters keep the
			// fields in step with the stored values afterwards.
			loaded = true;
			tracelessBrowsing = getPrefs(context).getBoolean(
					"traceless_browsing", false);
			
			spreadBrowser = getPrefs(context).getBoolean(
					"spread_browser", false);
			
			autoUpdater = getPrefs(context).getBoolean(
					"auto_updater", false);
		}
	}

	public void saveBoolean(Context context, String key, boolean value)
	{
		// commit writes synchronously and blocks until the value is on disk.
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public void setTracelessBrowsing(Context context, boolean tracelessBrowsing)
	{
		this.tracelessBrowsing = tracelessBrowsing;
		saveBoolean(context, "traceless_browsing", this.tracelessBrowsing);
	}

	public void setSpreadBrowser(Context context, boolean spreadBrowser, boolean save)
	{
		this.spreadBrowser = spreadBrowser;
		// With save set to false the change lives only in memory and is lost when loadSettings
		// runs in a new process.
		if(save)
		saveBoolean(context, "spread_browser", this.spreadBrowser);
	}
	
	public void setAutoUpdater(Context context, boolean autoUpdater)
	{
		this.autoUpdater = autoUpdater;
		saveBoolean(context, "auto_updater", this.autoUpdater);
	}

	public boolean isTracelessBrowsing()
	{
		return tracelessBrowsing;
	}

	public void clearAllCache(Context context)
	{
		try
		{
			WebIconDatabase.getInstance().removeAllIcons();
			clearCacheDir(context);
			// The database file and its journal are removed separately, since deleting one leaves
			// the other in place.
			File cacheDb = context.getDatabasePath("webviewCache.db");
			if (cacheDb.exists())
			{
				cacheDb.delete();
			}
			File journalDb = context.getDatabasePath("webviewCache.db-journal");
			if (journalDb.exists())
			{
				journalDb.delete();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean isSpreadBrowser()
	{
		return spreadBrowser;
	}

	public boolean isAutoUpdater()
	{
		return autoUpdater;
	}	

}// end of BrowserSettings class
