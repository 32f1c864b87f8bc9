/*
 * Dialog handler that deletes all stored history and detaches the list's adapter. The adapter then
 * rebinds the list view, the dialog is dismissed, and the clear-history action is recorded.
 */
package com.qihoo.hao360;

import android.content.DialogInterface;

import com.qihoo.hao360.db.FavoriteDao;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.hip.ActionKeys;

class HistoryClearListener implements DialogInterface.OnClickListener {
	final HistoryActivity activity;

	HistoryClearListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FavoriteDao.clearHistory(activity);
		activity.listView.setAdapter(null);
		activity.adapter.bindListView(activity.listView);
		dialog.dismiss();
		StatsReporter.getInstance().record(ActionKeys.CLEAR_HISTORY, 1);
	}
}
