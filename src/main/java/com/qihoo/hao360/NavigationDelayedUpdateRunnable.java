/*
 * Runnable whose run only calls hideSplash(true) on its activity.
 */
package com.qihoo.hao360;

class NavigationDelayedUpdateRunnable implements Runnable {
	final NavigationActivityLight activity;

	NavigationDelayedUpdateRunnable(NavigationActivityLight activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideSplash(true);
	}
}
