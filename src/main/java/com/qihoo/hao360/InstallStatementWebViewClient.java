/*
 * Loads only the user_experience_welcome URL inside the web view. Any other link starts
 * PrefItemClickActivity with that URL in its url extra, and the method returns true in both cases.
 */
package com.qihoo.hao360;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InstallStatementWebViewClient extends WebViewClient {

	final InstallStatementActivity activity;
	InstallStatementWebViewClient(InstallStatementActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.equals(activity.getString(R.string.user_experience_welcome))){
			view.loadUrl(url);
		}else {
			Intent intent = new Intent(activity, PrefItemClickActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
		return true;
	}
}
