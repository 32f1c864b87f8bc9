package com.qihoo.hao360;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that opens the common site manager, passing the JSON string unchanged
 * under the "json" extra.
 */
class SiteManagerLaunchListener implements DialogInterface.OnClickListener {
	final String json;
	final RunJavaScript activity;
	SiteManagerLaunchListener(RunJavaScript activity, String json){
		this.activity = activity;
		this.json = json;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity.activity, CommonSiteManagerActivity.class);
		intent.putExtra("json", json);
		activity.activity.startActivity(intent);
	}
}
