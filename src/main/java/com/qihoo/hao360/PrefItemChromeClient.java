/*
 * Copies each page title the WebView reports into the title text of the PrefItemClickActivity it
 * was built with.
 */
package com.qihoo.hao360;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PrefItemChromeClient extends WebChromeClient {
	final PrefItemClickActivity activity;
	PrefItemChromeClient(PrefItemClickActivity a){
		activity = a;
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
	}
}
