/*
 * Drives the navigation screen from the web view. Load progress feeds the progress bars, hides the
 * splash and toggles the bottom menus; each title received may be saved as a history entry.
 */
package com.qihoo.hao360;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo.hao360.db.FavoriteDao;
import com.qihoo.hao360.utils.BrowserSettings;

class NavigationChromeClient extends WebChromeClient {

	final NavigationActivityLight activity;

	NavigationChromeClient(NavigationActivityLight activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.updateProgress(newProgress);
		// The second bar follows progress only while the splash view is still attached to a
		// parent.
		if (activity.splashView.getParent() != null) {
			activity.secondProgressBar.updateProgress(newProgress);
		}
		if (newProgress > 60) {
			activity.hideSplash(false);
		}
		// Values from 2 to 98 count as loading and pass false; 0, 1, 99 and 100 pass true.
		if (newProgress > 1 && newProgress < 99) {
			activity.bottomMenuHelper.updateBottomMenus(view, false);
		} else {
			activity.bottomMenuHelper.updateBottomMenus(view, true);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Titles are also skipped while pageFailed is set, after an error page was blanked.
		if (BrowserSettings.getInstance().isTracelessBrowsing() || activity.pageFailed){
			//无痕浏览模式不记录历史
			return ;
		}
		String url = view.getUrl();
		// Empty URLs, home page URLs and bundled asset pages are never added to history.
		if (!TextUtils.isEmpty(url) && !activity.isHomePageUrl(url) && !url.startsWith("file:///android_asset/")) {
			FavoriteDao.addHistory(view, view.getUrl(), title, activity.hasPendingUrl, activity.getContentResolver());
		}

	}
}
