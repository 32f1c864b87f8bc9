/*
 * When run, reloads the web view only if it still shows the bundled front index page; otherwise it
 * does nothing.
 */
package com.qihoo.hao360;

class NavigationReloadRunnable implements Runnable {
	final NavigationActivityLight activity;

	NavigationReloadRunnable(NavigationActivityLight activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if ("file:///android_asset/front/index.htm".equals(activity.webView.getUrl())) {
			activity.webView.reload();
		}
	}
}
