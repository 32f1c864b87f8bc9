/*
 * Gathers device and app facts for statistics reporting. init must run before the getters: it
 * reads the package version, sets the app name and derives deviceId as the MD5 hex of the IMEI
 * followed by the Wi-Fi MAC address. Every value lives in a static field, so the singleton only
 * gives access to them.
 */
package com.qihoo.hao360.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo.hao360.utils.DebugLog;

import java.security.MessageDigest;

public class DeviceInfo
{
	private static String TAG = "OperationManager";
	private static DeviceInfo instance = null;
	private static int versionCode = 0;
	private static String versionName = "";
	private static String appName = "";
	private static String deviceId = "";
	private static String imei = "";

	public static DeviceInfo getInstance()
	{
		if (instance == null)
		{
			instance = new DeviceInfo();
		}
		return instance;
	}

	public static String md5(String msg)
	{
		// getBytes uses the platform default charset.
		return md5(msg.getBytes());
	}

	/**
	 * Hashes the bytes with MD5 and writes each byte as two lowercase hex digits, so 16 bytes give
	 * 32 characters; byte 0x0a first becomes "a" and is padded to "0a". If MD5 is unavailable, an
	 * empty string is returned.
	 */
	public static String md5(byte[] msg)
	{
		StringBuffer buff = new StringBuffer();
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(msg);
			byte[] hash = digest.digest();
			for (int i = 0; i < hash.length; i++)
			{
				String str = Integer.toHexString(hash[i] & 0xFF);
				if (str.length() < 2)
				{
					str = "0" + str;
				}
				buff.append(str);
			}
		}
		catch (Exception e)
		{
			DebugLog.logError(TAG, DebugLog.getStackTraceString(e));
		}
		return buff.toString();
	}

	public static String getImei(Context ctx)
	{
		// Only a non-empty id is cached, so a device that reported none is asked again on the next
		// call.
		if (!TextUtils.isEmpty(imei))
		{
			return imei;
		}
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			if (telephonyManager != null && telephonyManager.getDeviceId() != null)
			{
				imei = telephonyManager.getDeviceId();
			}
		}
		catch (Exception e)
		{
			DebugLog.logError(TAG, DebugLog.getStackTraceString(e));
		}
		return imei;
	}

	public static String getMacAddress(Context ctx)
	{
		try
		{
			WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null)
			{
				return info.getMacAddress();
			}
		}
		catch (Exception e)
		{
			DebugLog.logError(TAG, DebugLog.getStackTraceString(e));
		}
		return "";
	}

	public void init(Context ctx)
	{
		try
		{
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pInfo = pm
					.getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = pInfo.versionCode;
			// Drops "Beta" and spaces, so "2.1 Beta" becomes "2.1"; if the package lookup fails,
			// the previous version values stay.
			versionName = pInfo.versionName.replace("Beta", "").replace(" ", "");
		}
		catch (Exception e)
		{
		}
		appName = "360Navigation";
		deviceId = md5(getImei(ctx) + getMacAddress(ctx));
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public String getAppName()
	{
		return appName;
	}

	public String getOsVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public String getModel()
	{
		return Build.MODEL;
	}
}
