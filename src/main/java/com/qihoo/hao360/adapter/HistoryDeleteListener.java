/*
 * Deletes one history entry through FavoriteDao when its button is tapped; only when the delete
 * succeeds does it show a toast, re-query the adapter's list and count the action in the
 * statistics.
 */
package com.qihoo.hao360.adapter;

import android.view.View;

import com.qihoo.hao360.R;
import com.qihoo.hao360.db.FavoriteDao;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.model.Site;
import com.qihoo.hao360.utils.AppUtils;

class HistoryDeleteListener implements View.OnClickListener{
	final HistoryAdapter adapter;
	final Site site;
	HistoryDeleteListener(HistoryAdapter adapter, Site site) {
		this.adapter = adapter;
		this.site = site;
	}
	@Override
	public void onClick(View v) {
		if(FavoriteDao.deleteSite(site.getId(), adapter.activity)){
			AppUtils.showToast(R.string.already_delete, adapter.activity);
			adapter.refresh();
			StatsReporter.getInstance().record(ActionKeys.DELETE_HISTORY, 1);
		}
	}
	
}
