/*
 * Cancel of the exit dialog: counts one CANCEL_EXIT action, only while the user has joined the
 * program, then closes the dialog.
 */
package com.qihoo.hao360.utils;

import android.content.DialogInterface;

import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;

final class ExitCancelListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		StatsReporter.getInstance().record(ActionKeys.CANCEL_EXIT, 1);
		dialog.dismiss();
	}
}
