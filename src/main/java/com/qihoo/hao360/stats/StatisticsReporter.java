/*
 * Periodically uploads the usage counters stored by StatsReporter. report checks the network,
 * sends the records and always stamps the run time, which getNextRunTime turns into the next daily
 * slot. collectRecords flattens the records into per-day text chunks. buildPayloads wraps each
 * encoded chunk in a report URL with device parameters from DeviceInfo. sendRecords posts them
 * through HttpSender and clears the store only after all of them succeed.
 */
package com.qihoo.hao360.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.report.HipEncoder;
import com.qihoo.hao360.report.PeriodicTask;
import com.qihoo.hao360.utils.AppUtils;
import com.qihoo.hao360.utils.DebugLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class StatisticsReporter
		implements PeriodicTask
{
	public static String TAG = StatisticsReporter.class.getSimpleName();
	private Context context;
	/**
	 * Built once from DeviceInfo and shared by every instance for the life of the process.
	 */
	private static String cachedParams = null;
	private static String reportUrl = null;
	private long interval = DateUtils.DAY_IN_MILLIS;

	public StatisticsReporter(Context ctx)
	{
		this.context = ctx;
		reportUrl = "http://report.example/wzdh/appforandroid.html";
		// DeviceInfo must be initialised before buildUrl first fills cachedParams, otherwise empty
		// values would be cached.
		DeviceInfo.getInstance().init(this.context);
	}

	/**
	 * For type "hipt" with isURL true this yields
	 * reportUrl?urv=1&urt=hipt&vern=..&verc=..&plat=..&osver=..&mdl=..&chl=..&cm=<device id>, with
	 * no trailing ampersand; any exception returns an empty string.
	 */
	private static String buildUrl(String type, boolean isURL)
	{
		String url = "";
		try
		{
			if (TextUtils.isEmpty(cachedParams))
			{
				cachedParams = "";
				cachedParams = cachedParams + "vern="
						+ URLEncoder.encode(DeviceInfo.getInstance().getVersionName()) + "&";
				cachedParams = cachedParams + "verc=" + DeviceInfo.getInstance().getVersionCode()
						+ "&";
				cachedParams = cachedParams + "plat="
						+ URLEncoder.encode(DeviceInfo.getInstance().getAppName()) + "&";
				cachedParams = cachedParams + "osver="
						+ URLEncoder.encode(DeviceInfo.getInstance().getOsVersion()) + "&";
				cachedParams = cachedParams + "mdl="
						+ URLEncoder.encode(DeviceInfo.getInstance().getModel()) + "&";
				cachedParams = cachedParams + "chl=" + URLEncoder.encode("100006") + "&";
				cachedParams = cachedParams + "cm=" + DeviceInfo.getInstance().getDeviceId();
			}
			if (isURL)
			{
				url = url + reportUrl + "?";
			}
			url = url + "urv=1&urt=" + type + "&";
			url = url + cachedParams;
		}
		catch (Exception e)
		{
			url = "";
		}
		return url;
	}

	private void saveLastRunTime(long time)
	{
		PreferenceManager.getDefaultSharedPreferences(this.context).edit()
				.putLong("PeriodicTask_UXDATA_REPORTOR_LAST_RUN_TIME", time).commit();
	}

	private long getLastRunTime()
	{
		long lastRunTime = 0L;
		try
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
			lastRunTime = sp.getLong("PeriodicTask_UXDATA_REPORTOR_LAST_RUN_TIME", 0L);
		}
		catch (Exception e)
		{
			DebugLog.logError(TAG, DebugLog.getStackTraceString(e));
		}
		return lastRunTime;
	}

	/**
	 * Sends the payloads in turn and stops at the first that fails. The stored records are
	 * cleared only when every payload was sent.
	 */
	private boolean sendRecords()
	{
		// Stays false when nothing is stored or no payload could be built, so the records are
		// kept.
		boolean sent = false;
		try
		{
			StatsReporter.getInstance().loadRecords(this.context);
			if (StatsReporter.getInstance().hasRecords())
			{
				List<String> hipList = buildPayloads();
				for (String hip : hipList)
				{
					sent = HttpSender.sendRequest(context, hip);
					System.out.println("encode string=" + hip);
					if (!sent)
					{
						break;
					}
				}
				if (sent)
				{
					System.out.println("clearRecords");
					StatsReporter.getInstance().clearRecords(this.context);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return sent;
	}

	private List collectRecords()
	{
		ArrayList<String> hipList = new ArrayList();
		Hashtable records = null;
		if (this.context != null)
		{
			records = StatsReporter.getInstance().getRecords(this.context);
		}
		String fixedPart;
		if (records != null)
		{
			Enumeration dates = records.keys();
			while (dates.hasMoreElements())
			{
				String date = (String) dates.nextElement();
				fixedPart = "date-" + date + ",";
				Hashtable data = (Hashtable) records.get(date);
				if (data != null)
				{
					Enumeration keys = data.keys();
					String dynamicPart = "";
					while (keys.hasMoreElements())
					{
						String key = (String) keys.nextElement();
						// Each counter becomes key-count and counters are joined with underscores,
						// so counts a=3 and b=1 under day D give date-D,a-3_b-1; Hashtable
						// enumeration decides the order.
						String addPart = key + "-" + ((Integer) data.get(key)).intValue();
						if (!dynamicPart.equals(""))
						{
							dynamicPart = dynamicPart + "_" + addPart;
						}
						else
						{
							dynamicPart = dynamicPart + addPart;
						}
						// split long day records into several payloads
						if (dynamicPart.length() > 1600)
						{
							// The counter that pushed the text past 1600 characters stays in this
							// chunk, so a chunk can run one entry longer; the next chunk restarts
							// with the same date prefix.
							hipList.add(fixedPart + dynamicPart);
							dynamicPart = "";
							fixedPart = "date-" + date + ",";
						}
					}
					// Emits the remainder, so a day with no counters yields no chunk.
					if (!TextUtils.isEmpty(dynamicPart))
					{
						hipList.add(fixedPart + dynamicPart);
					}
				}
			}
		}
		return hipList;
	}

	@Override
	public long getNextRunTime()
	{
		long lastTime = getLastRunTime();
		// Rounds the last run down to a whole day since the epoch and adds one day: a last run at
		// 1.5 days gives 2 days, and no stored time gives one day after the epoch.
		long newTime = lastTime - lastTime % this.interval;
		return newTime + this.interval;
	}

	@Override
	public boolean report()
	{
		boolean sent = false;
		if (AppUtils.checkNetworkAndTip(this.context, false))
		{
			sent = sendRecords();
		}
		else
		{
			System.out.println("net work is fail");
		}
		// Stamped even when offline or when sending fails, so a failed run waits for the next
		// slot.
		saveLastRunTime(new Date().getTime());
		return sent;
	}

	public List buildPayloads()
	{
		List<String> hipList = new ArrayList();
		List<String> records = collectRecords();
		String payLoad = null;
		String encodeStr = null;
		for (String record : records)
		{
			if (!TextUtils.isEmpty(record))
			{
				try
				{
					// The device part ends without an ampersand, so the hip parameter brings its
					// own; a chunk whose encoding throws is skipped.
					payLoad = buildUrl("hipt", true);
					System.out.println("decode string=" + record);
					encodeStr = HipEncoder.encode(record);
					payLoad = payLoad + "&hip=" + encodeStr;
					hipList.add(payLoad);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return hipList;
	}
}
