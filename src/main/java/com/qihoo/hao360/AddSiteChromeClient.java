/*
 * Hides the loading view in its AddSiteAcitivity once the web view reports 50 percent progress or
 * more; lower values leave that view as it is.
 */
package com.qihoo.hao360;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AddSiteChromeClient extends WebChromeClient {
	final AddSiteAcitivity activity;
	AddSiteChromeClient(AddSiteAcitivity activity){
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 50) {
			activity.findViewById(R.id.loading).setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
