/*
 * Click handler for a row's edit button. Its only effect is to record the edit action; the stored
 * adapter is not used.
 */
package com.qihoo.hao360;

import android.view.View;

import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.hip.ActionKeys;

class SiteEditClickListener implements View.OnClickListener {

	final CommonSiteAdapter adapter;

	SiteEditClickListener(CommonSiteAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		StatsReporter.getInstance().record(ActionKeys.EDIT_COMMON_URLS, 1);
	}
}
