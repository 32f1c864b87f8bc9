/*
 * On message code 1004, shows or hides the default-browser tip according to the spread-browser
 * setting; it ignores any other code.
 */
package com.qihoo.hao360;

import android.os.Handler;
import android.os.Message;

import com.qihoo.hao360.utils.BrowserSettings;

class NavigationMessageHandler extends Handler {
	final NavigationActivityLight activity;

	NavigationMessageHandler(NavigationActivityLight activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1004:
			activity.setDefaultBrowserTipsVisible(BrowserSettings.getInstance().isSpreadBrowser());
			break;
		}
	}
}
