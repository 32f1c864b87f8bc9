/*
 * Dialog handler that dismisses the dialog, then starts CommonSiteManagerActivity from the
 * bridge's activity with the given JSON string in its json extra.
 */
package com.qihoo.hao360;

import android.content.DialogInterface;
import android.content.Intent;

class SiteManagerLaunchListener implements DialogInterface.OnClickListener {
	final String json;
	final RunJavaScript bridge;
	SiteManagerLaunchListener(RunJavaScript bridge, String json){
		this.bridge = bridge;
		this.json = json;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(bridge.activity, CommonSiteManagerActivity.class);
		intent.putExtra("json", json);
		bridge.activity.startActivity(intent);
	}
}
