/*
 * Lists either history or favorites in the list of SelfDefineActivity. setSourceType selects the
 * tab, queries the matching cursor, hands cursor management from the old cursor to the new one and
 * binds the list. bindView fills each row from a Site read at the cursor's position.
 */
package com.qihoo.hao360;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.hao360.adapter.HistoryAdapter;
import com.qihoo.hao360.model.Site;
import com.qihoo.hao360.db.FavoriteDao;

class SelfDefineCursorAdapter extends CursorAdapter{
	private int sourceType;
	/**
	 * Holds the constructor's context cast to SelfDefineActivity and is used for the queries;
	 * activity is used for tabs, cursor management and the list.
	 */
	private SelfDefineActivity host;
	final SelfDefineActivity activity;
	public SelfDefineCursorAdapter(SelfDefineActivity activity, Context context) {
		// Starts with no cursor, so no rows appear until setSourceType is called.
		super(context, null);
		this.activity = activity;
		this.host = (SelfDefineActivity) context;
	}
	// 1 shows history, 2 shows favorites
	public void setSourceType(int type){
		sourceType = type;
		Cursor cursor = null;
		activity.selectTab(sourceType);
		// Any type other than 1 or 2 leaves cursor null.
		if (sourceType == 1) {
			cursor = FavoriteDao.queryHistory(host);
		} else if (sourceType == 2) {
			cursor = FavoriteDao.queryFavorites(host);
		}
		Cursor previousCursor = getCursor();
		if (previousCursor != null){
			activity.stopManagingCursor(previousCursor);
		}
		changeCursor(cursor);
		activity.startManagingCursor(cursor);
		// If the list still holds a HistoryAdapter, this adapter only notifies its own observers
		// and is not attached. Any other adapter, or none, is replaced by this one.
		if (activity.listView.getAdapter() instanceof HistoryAdapter){
			notifyDataSetChanged();
		}else {
			activity.listView.setAdapter(this);
		}
	}
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Site site = Site.fromCursor(cursor);
		TextView titleName = (TextView) view.findViewById(R.id.title);
		TextView urlView = (TextView) view.findViewById(R.id.url);
		ImageView icon = (ImageView) view.findViewById(R.id.site_icon);
		titleName.setText(site.getTitle());
		urlView.setText(site.getUrl());
		// Type 1 gets the history icon; 2 and any other value get the favorites icon.
		if (sourceType == 1){
			icon.setImageResource(R.drawable.nv_ic_history);
		}else {
			icon.setImageResource(R.drawable.nv_ic_fav);
		}
		view.setTag(site);
	}
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(R.layout.navigation_site_item, null);
	}
	

}
