package com.qihoo.hao360;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the main screen when the install statement is left with the back key.
 */
class NavigationExitReceiver extends BroadcastReceiver {
	final NavigationActivityLight activity;

	NavigationExitReceiver(NavigationActivityLight activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.unregisterReceiver(this);
		activity.finish();
	}
}
