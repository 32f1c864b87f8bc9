/*
 * OK of the exit dialog: closes the dialog, then asks the activity to exit and passes on the
 * clear-data choice it was built with.
 */
package com.qihoo.hao360.utils;

import android.content.DialogInterface;

import com.qihoo.hao360.NavigationActivityLight;

final class ExitConfirmListener implements DialogInterface.OnClickListener
{
	final NavigationActivityLight activity;
	final boolean needClearData;

	ExitConfirmListener(NavigationActivityLight activity, boolean needClearData)
	{
		this.activity = activity;
		this.needClearData = needClearData;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.exitApp(needClearData);
	}
}
