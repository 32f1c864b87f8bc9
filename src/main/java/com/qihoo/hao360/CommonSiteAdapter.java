/*
 * Fills the siteList of CommonSiteManagerActivity with one editable row per Site. setItems stores
 * the list and its size, attaching the adapter on the first call and refreshing on later ones.
 * getView binds each row's title, a fixed icon and the edit and delete listeners.
 * SiteDeleteClickListener changes items and count directly, so those two must stay in step.
 */
package com.qihoo.hao360;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.hao360.model.Site;

import java.util.ArrayList;

class CommonSiteAdapter extends BaseAdapter{
	final CommonSiteManagerActivity activity;
	ArrayList items = new ArrayList();
	/**
	 * The row count given to the list. setItems sets it from items.size(), and each delete lowers
	 * it, so getCount does not read the list itself.
	 */
	int count;
	CommonSiteAdapter(CommonSiteManagerActivity activity){
		this.activity = activity;
	}
	public void setItems(ArrayList items) {
		// A null list is ignored, so the rows already shown stay.
		if(items != null) {
			this.items = items;
	        count = items.size();
			// With no adapter set yet, the adapter installs itself; after that, each call only
			// refreshes the rows.
			if (activity.siteList.getAdapter() == null){
				activity.siteList.setAdapter(this);
			}else {
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.navigation_site_edit_item, null);
		}
		Site site = (Site) getItem(position);
		TextView name = (TextView)convertView.findViewById(R.id.title_name);
		name.setText(site.getTitle());
		ImageView icon = (ImageView)convertView.findViewById(R.id.web_icon);
		ImageView edit = (ImageView) convertView.findViewById(R.id.site_edit);
		ImageView delete = (ImageView) convertView.findViewById(R.id.site_delete);
		icon.setImageResource(R.drawable.nv_web_icon);
		edit.setOnClickListener(new SiteEditClickListener(this));
		
		// Each delete listener captures this row's Site, so a recycled row gets a new listener for
		// its new item.
		delete.setOnClickListener(new SiteDeleteClickListener(this, site));
		convertView.setTag(site);
		convertView.setEnabled(false);
		return convertView;
	}
	
}
