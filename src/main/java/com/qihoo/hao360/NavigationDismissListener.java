/*
 * Dialog handler that only dismisses its dialog; the click does not use the stored
 * NavigationActivityLight.
 */
package com.qihoo.hao360;

import android.content.DialogInterface;

class NavigationDismissListener implements DialogInterface.OnClickListener {

	final NavigationActivityLight activity;

	NavigationDismissListener(NavigationActivityLight activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
