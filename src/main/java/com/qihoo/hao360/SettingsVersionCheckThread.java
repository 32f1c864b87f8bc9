package com.qihoo.hao360;

import android.os.Message;
import android.text.TextUtils;

import com.qihoo.hao360.model.Link;
import com.qihoo.hao360.utils.JsonParser;
import com.qihoo.hao360.utils.LastUrlStore;

class SettingsVersionCheckThread extends Thread {
	final NavigationSettingActivity activity;

	SettingsVersionCheckThread(NavigationSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs off the UI thread; empty update information sends a null link, which the handler
		// treats as no new version.
		String updateInfo = LastUrlStore.load();
		Link link = null;
		if (!TextUtils.isEmpty(updateInfo)) {
			link = JsonParser.parseUpdateInfo(updateInfo);
		}
		activity.handler.sendMessage(Message.obtain(activity.handler, 1, link));
	}
}
