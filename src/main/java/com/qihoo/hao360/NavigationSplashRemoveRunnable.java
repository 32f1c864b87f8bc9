package com.qihoo.hao360;

/**
 * Delayed task that takes the splash off the screen when its four seconds are over.
 */
class NavigationSplashRemoveRunnable implements Runnable {
	final NavigationActivityLight activity;

	NavigationSplashRemoveRunnable(NavigationActivityLight activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.rootLayout.removeView(activity.splashView);
	}
}
