/*
 * Tracks page loads for the navigation web view and loads every link inside it. A failed home page
 * shows a toast, is blanked and is replaced by the bundled index page. Other failing pages that
 * are not assets are blanked and set pageFailed for onPageFinished. Link clicks record in
 * hasPendingUrl whether they came from the home page.
 */
package com.qihoo.hao360;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.hao360.utils.AppUtils;

class NavigationWebViewClient extends WebViewClient {

	final NavigationActivityLight activity;

	NavigationWebViewClient(NavigationActivityLight activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// pageFailed, set by onReceivedError, shows the cannot-display view once the blanked page
		// finishes, then is reset.
		if (activity.pageFailed) {
			activity.setCannotDisplayPageVisible(activity.pageFailed);
			activity.pageFailed = false;
		}
		activity.updateWebViewState(view, true);

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Each new load hides the cannot-display view left over from an earlier failure.
		activity.setCannotDisplayPageVisible(false);
		activity.updateWebViewState(view, false);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// With no view or no failing URL there is nothing to blank or compare, so the error is
		// ignored.
		if (view == null || TextUtils.isEmpty(failingUrl)) {
			return;
		}
		if (activity.isHomePageUrl(failingUrl)) {
			AppUtils.showToast(R.string.net_cannot_work, activity);
			view.loadUrl("javascript:document.body.innerHTML=null");
			view.loadUrl("file:///android_asset/front/index.htm");
		} else if (!failingUrl.contains("file:///android_asset/")) {
			view.loadUrl("javascript:document.body.innerHTML=null");
			activity.pageFailed = true;
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String origUrl = view.getOriginalUrl();
		if (activity.isHomePageUrl(origUrl)){
			//记录下pending url
			activity.hasPendingUrl = true;
		}else {
			//不是在err url之后，总是为false
			activity.hasPendingUrl = false;
		}
		view.loadUrl(url);
		return true;
	}
}
