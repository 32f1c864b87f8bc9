/*
 * Deletes one favorite site when its delete button is tapped; on success it shows a toast and has
 * the adapter re-query so the row disappears.
 */
package com.qihoo.hao360.adapter;

import android.view.View;

import com.qihoo.hao360.R;
import com.qihoo.hao360.db.FavoriteDao;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.model.Site;
import com.qihoo.hao360.utils.AppUtils;

class DeleteClickListener implements View.OnClickListener{
	final FavoriteAdapter adapter;
	final Site site;
	DeleteClickListener(FavoriteAdapter adapter,Site site){
		this.adapter = adapter;
		this.site = site;
	}
	@Override
	public void onClick(View v) {
		if (FavoriteDao.deleteSite(site.getId(),
				adapter.activity)) {
			AppUtils.showToast(R.string.already_delete,
					adapter.activity);
			adapter.refresh();
		}
		// Counted on every tap, even when the delete fails.
		StatsReporter.getInstance().record(ActionKeys.DELETE_FAVORITES, 1);
	}
	
}
