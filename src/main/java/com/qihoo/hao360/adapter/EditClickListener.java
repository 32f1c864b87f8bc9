/*
 * Opens the adapter's edit dialog for the site captured when the row was bound, so each edit
 * button targets its own row.
 */
package com.qihoo.hao360.adapter;

import android.view.View;

import com.qihoo.hao360.model.Site;

class EditClickListener implements View.OnClickListener{
	final FavoriteAdapter adapter;
	final Site site;
	EditClickListener(FavoriteAdapter adapter,Site site){
		this.adapter = adapter;
		this.site = site;
	}
	@Override
	public void onClick(View v) {
		adapter.showEditDialog(this.site);
	}
	
}
