/*
 * Static helpers shared by the screens: the startup read of the stats choice and the background
 * color. Also a network check that can show a toast, and the exit dialog. The rest launch the
 * offered browser, the download manager or the default url handler. Each helper works only through
 * the context or activity it is given.
 */
package com.qihoo.hao360.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.hao360.NavigationActivityLight;
import com.qihoo.hao360.R;
import com.qihoo.hao360.hip.StatsReporter;

public class AppUtils
{
	/**
	 * The package of the browser that the app offers.
	 */
	public static final String BROWSER_PACKAGE = "com.example.browser";

	/**
	 * Readies what later calls read without a context, such as the user-experience choice.
	 */
	public static void init(Activity activity)
	{
		StatsReporter.getInstance().init(activity);
	}

	public static void initActivity(Activity activity)
	{
		// Expects the layout to contain a view with id root, so call this after setContentView;
		// before that, findViewById returns null.
		activity.findViewById(R.id.root).setBackgroundDrawable(getBackgroundDrawable(activity));
	}

	public static Drawable getBackgroundDrawable(Context ctx)
	{
		return new ColorDrawable(ctx.getResources().getColor(R.color.nv_background));
	}

	/**
	 * True while a network is connected; otherwise, when tip is set, says so in a toast.
	 */
	public static boolean checkNetworkAndTip(Context ctx, boolean tip)
	{
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so both null and a network
		// that is not connected count as offline.
		boolean connected = info != null && info.isConnected();
		if (!connected && tip)
		{
			showToast(R.string.net_cannot_work, ctx);
		}
		return connected;
	}

	public static void showToast(int resId, Context ctx)
	{
		Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showExitDialog(NavigationActivityLight activity, boolean needClearData)
	{
		// OK dismisses the dialog and exits through the activity with needClearData. Cancel counts
		// the cancel and only closes the dialog.
		DialogUtils.createConfirmDialog(activity, R.string.exit_confirm,
				new ExitConfirmListener(activity, needClearData), new ExitCancelListener()).show();
	}

	public static boolean isBrowserInstalled(Context ctx)
	{
		try
		{
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that is the only case that returns false.
			ctx.getPackageManager().getPackageInfo(BROWSER_PACKAGE, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Starts the offered browser, on the url when one is given.
	 */
	public static void startBrowser(Context ctx, String url)
	{
		Intent intent;
		if (TextUtils.isEmpty(url))
		{
			// getLaunchIntentForPackage returns null when the package has no launcher activity,
			// and the null check below then skips the start.
			intent = ctx.getPackageManager().getLaunchIntentForPackage(BROWSER_PACKAGE);
		}
		else
		{
			// setPackage limits the view intent to the offered browser, so the system does not
			// offer other apps for the url.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(BROWSER_PACKAGE);
		}
		if (intent != null)
		{
			ctx.startActivity(intent);
		}
	}

	public static void downloadFile(Context ctx, String url)
	{
		DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
		// The request sets no title and no destination, so the download manager's defaults apply.
		dm.enqueue(new DownloadManager.Request(Uri.parse(url)));
	}

	/**
	 * Opens the url in the default browser.
	 */
	public static void openUrl(Context ctx, String url)
	{
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
