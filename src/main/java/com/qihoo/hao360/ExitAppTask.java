/*
 * Does the exit work off the UI thread. When clearData is set, it records the clear-cache action
 * and clears the browser cache; it then uploads statistics. After that work returns, it kills the
 * app's own process.
 */
package com.qihoo.hao360;

import android.os.AsyncTask;

import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.utils.BrowserSettings;

class ExitAppTask extends AsyncTask<Void, Void, Void> {
	final NavigationActivityLight activity;
	final boolean clearData;
	ExitAppTask(NavigationActivityLight activity, boolean clearData){
		this.activity = activity;
		this.clearData = clearData;
	}
	@Override
	protected Void doInBackground(Void... params) {
		if (this.clearData){
			StatsReporter.getInstance().record(ActionKeys.CLEAR_ALL_CACHE, 1);
			BrowserSettings.getInstance().clearAllCache(activity);
		}
		//上报最后的action
		StatsReporter.getInstance().upload(activity);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread, only after the upload in doInBackground has returned.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
