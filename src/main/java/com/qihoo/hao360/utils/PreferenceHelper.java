/*
 * Stores a show-statement flag in the default SharedPreferences, keyed by the current version name
 * from DeviceInfo. Under a new version name the key is unset, so getPreference returns the default
 * of true again.
 */
package com.qihoo.hao360.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.qihoo.hao360.stats.DeviceInfo;

public class PreferenceHelper
{
	public static final void setPreference(Context context, boolean showStatement)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(DeviceInfo.getInstance().getVersionName(), showStatement).commit();
	}

	public static final boolean getPreference(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DeviceInfo.getInstance().getVersionName(), true);
	}
}
