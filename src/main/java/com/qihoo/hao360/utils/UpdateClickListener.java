/*
 * Dialog button listener that downloads the file at updateInfo.subtitle, which parseUpdateInfo
 * fills from the apk field, through AppUtils.downloadFile and then dismisses the dialog.
 */
package com.qihoo.hao360.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.qihoo.hao360.model.Link;

final class UpdateClickListener implements DialogInterface.OnClickListener
{
	final Activity activity;
	final Link updateInfo;

	UpdateClickListener(Activity activity, Link updateInfo)
	{
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppUtils.downloadFile(activity, updateInfo.subtitle);
		dialog.dismiss();
	}
}
