/*
 * Reads fields from JSON messages. getAction and getId return null for a null object and throw
 * JSONException when the key is missing. The parse methods catch JSONException, print it and
 * return null.
 */
package com.qihoo.hao360.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qihoo.hao360.model.Link;
import com.qihoo.hao360.model.Site;

public class JsonParser
{
	public static final String getAction(JSONObject jsonObj) throws JSONException
	{
		if (jsonObj != null)
		{
			return jsonObj.getString("action");
		}
		return null;
	}

	public static final JSONObject parseJson(String json) throws JSONException
	{
		return new JSONObject(json);
	}

	public static Link parseUpdateInfo(String data)
	{
		Link updateInfo = null;
		try
		{
			JSONObject jsonObject = new JSONObject(data);
			updateInfo = new Link();
			// Reuses Link's fields: title gets version_number, subtitle gets the apk location, and
			// url gets the update text.
			updateInfo.title = jsonObject.getString("version_number");
			updateInfo.subtitle = jsonObject.getString("apk");
			int version = jsonObject.getInt("version");
			updateInfo.url = jsonObject.getString("update_content");

			// enabled records whether the numeric version counts as newer, according to
			// LastUrlStore.isNewVersion.
			updateInfo.enabled = LastUrlStore.isNewVersion(version);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			updateInfo = null;
		}
		return updateInfo;
	}

	public static final String getId(JSONObject jsonObj) throws JSONException
	{
		if (jsonObj != null)
		{
			return jsonObj.getString("id");
		}
		return null;
	}

	public static final Site parseSingleEntry(JSONObject jsonObj)
	{
		try
		{
			if (jsonObj != null)
			{
				// Only the first element of args is read, and its sort order is fixed at 0.
				JSONArray entriesArray = jsonObj.getJSONArray("args");
				Site entry = new Site();
				JSONObject object = (JSONObject) entriesArray.opt(0);
				entry.setTitle(object.getString("title"));
				entry.setUrl(object.getString("url"));
				entry.setSortOrder(0);
				return entry;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static final ArrayList parseEntries(JSONObject jsonObj)
	{
		try
		{
			if (jsonObj != null)
			{
				ArrayList<Site> entries = new ArrayList<Site>();
				JSONArray entriesArray = jsonObj.getJSONArray("args");
				final int length = entriesArray.length();
				for (int i = 0; i < length; i++)
				{
					Site entry = new Site();
					JSONObject object = (JSONObject) entriesArray.opt(i);
					entry.setTitle(object.getString("title"));
					entry.setUrl(object.getString("url"));
					// A visit count of 0 puts the entry in folder 2 and any other count in folder
					// 1. For example, visits 3 gives folder 1.
					if (object.getInt("visits") == 0)
					{
						entry.setFolderId(2);
					}
					else
					{
						entry.setFolderId(1);
					}
					entries.add(entry);
				}
				return entries;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
