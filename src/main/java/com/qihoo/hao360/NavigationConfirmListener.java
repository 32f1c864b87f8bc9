/*
 * Dialog handler that dismisses the dialog, then opens the URL given at construction through
 * AppUtils.openUrl.
 */
package com.qihoo.hao360;

import android.content.DialogInterface;

import com.qihoo.hao360.utils.AppUtils;

class NavigationConfirmListener implements DialogInterface.OnClickListener {

	final NavigationActivityLight activity;
	final String url;

	NavigationConfirmListener(NavigationActivityLight activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppUtils.openUrl(activity, url);
	}
}
