/*
 * Fetches the update JSON over HTTP with a 3 s connect timeout and a 5 s read timeout, and reads
 * the whole body as UTF-8. isNewVersion compares a version number with the installed one.
 */
package com.qihoo.hao360.utils;

import com.qihoo.hao360.stats.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the update information, the JSON that JsonParser.parseUpdateInfo reads.
 */
public class LastUrlStore
{
	static final String UPDATE_URL = "http://m.portal.example/android/update.json";

	/**
	 * Runs off the main thread. Returns "" when the information can't be fetched.
	 */
	public static String load()
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(UPDATE_URL).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(5000);
			try
			{
				// Any status other than 200, for example 304 or 404, returns "" just as a network
				// failure does.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				{
					return "";
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;)
				{
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			}
			finally
			{
				// Runs on every path out of the inner try, including the early "" and any
				// exception.
				connection.disconnect();
			}
		}
		catch (Exception e)
		{
			DebugLog.logError("LastUrlStore", DebugLog.getStackTraceString(e));
			return "";
		}
	}

	public static boolean isNewVersion(int version)
	{
		// For example, 12 against an installed 11 counts as new; an equal number does not.
		return version > DeviceInfo.getInstance().getVersionCode();
	}
}
