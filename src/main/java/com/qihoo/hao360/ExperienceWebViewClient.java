/*
 * Loads every link inside the same web view. Each time a page starts, it hides the activity's
 * takeInView only when the URL equals the user_experience string exactly; for any other URL it
 * shows that view.
 */
package com.qihoo.hao360;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExperienceWebViewClient extends WebViewClient{
	final ExperienceSumary activity;
	ExperienceWebViewClient(ExperienceSumary activity){
		this.activity = activity;
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(activity.getString(R.string.user_experience).equals(url)){
			activity.takeInView.setVisibility(View.GONE);
		}else {
			activity.takeInView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
