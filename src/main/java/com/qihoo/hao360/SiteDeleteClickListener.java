/*
 * Removes one site from the editable list: it drops the Site from the items, lowers count and
 * refreshes the rows. It then marks the activity changed, saves the site with sort order 1 and
 * records the delete action.
 */
package com.qihoo.hao360;

import android.view.View;

import com.qihoo.hao360.model.Site;
import com.qihoo.hao360.db.SiteDatabase;
import com.qihoo.hao360.utils.AppUtils;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.hip.ActionKeys;

class SiteDeleteClickListener implements View.OnClickListener {

	final CommonSiteAdapter adapter;
	final Site site;

	SiteDeleteClickListener(CommonSiteAdapter adapter, Site site) {
		this.adapter = adapter;
		this.site = site;
	}

	@Override
	public void onClick(View v) {
		adapter.items.remove(site);
		site.setSortOrder(1);
		// Must follow the removal, because getCount returns this field rather than items.size().
		adapter.count--;
		AppUtils.showToast(R.string.already_delete, adapter.activity);
		adapter.notifyDataSetChanged();
		adapter.activity.changed = true;
		SiteDatabase.getInstance().updateSite(adapter.activity, site);
		StatsReporter.getInstance().record(ActionKeys.DELETE_COMMON_URL, 1);
	}

}
