/*
 * Copies each page title the web view reports into the titleView of its ExperienceSumary activity.
 */
package com.qihoo.hao360;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ExperienceChromeClient extends WebChromeClient{
	final ExperienceSumary activity;
	ExperienceChromeClient(ExperienceSumary activity){
		this.activity = activity;
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
	}
}
