/*
 * Handles the two buttons of the default-browser tip. Both hide the tip and turn off the
 * spread-browser setting; ok then starts the browser if it is installed, or downloads its package
 * otherwise.
 */
package com.qihoo.hao360;

import android.view.View;

import com.qihoo.hao360.utils.AppUtils;
import com.qihoo.hao360.utils.BrowserSettings;

class NavigationButtonClickListener implements View.OnClickListener{

	final NavigationActivityLight activity;
	
	NavigationButtonClickListener(NavigationActivityLight activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			activity.setDefaultBrowserTipsVisible(false);
			BrowserSettings.getInstance().setSpreadBrowser(activity, false, false);
			if (AppUtils.isBrowserInstalled(activity)){
				AppUtils.startBrowser(activity, "");
			}else {
				AppUtils.downloadFile(activity, "https://downloads.example/browser_phone.apk");
			}
			break;
		// Cancel falls through into default, which only breaks; clicks from any other view id do
		// nothing.
		case R.id.cancel:
			BrowserSettings.getInstance().setSpreadBrowser(activity, false, false);
			activity.setDefaultBrowserTipsVisible(false);
		default:
			break;
		}
		
	}
	
}
