/*
 * Handles message 1, the update-check result, and re-enables the check-update view. A null or
 * disabled Link shows the no-new-version text. An enabled one shows the new version's title and
 * opens the update dialog.
 */
package com.qihoo.hao360;

import android.os.Handler;
import android.os.Message;

import com.qihoo.hao360.model.Link;
import com.qihoo.hao360.utils.DialogUtils;

class SettingsVersionHandler extends Handler {

	final NavigationSettingActivity activity;
	SettingsVersionHandler(NavigationSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Link link = (Link) msg.obj;
			activity.checkUpdateView.setEnabled(true);
			if (link == null || !link.enabled){
				activity.memoView.setText(R.string.no_new_version);
			}else {
				activity.memoView.setText(activity.getString(R.string.new_version) + link.getTitle());
				DialogUtils.showUpdateDialog(activity, link);
			}
		}
	}
}
