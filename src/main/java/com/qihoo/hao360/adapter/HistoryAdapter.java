/*
 * Lists browsing history rows in a ListView. bindListView must be called first, because it keeps
 * the list that refresh uses, loads the cursor and sets the item listeners. Every row gets its own
 * HistoryDeleteListener, which deletes the entry and calls refresh. Tapping a row sends its URL
 * through MessageCenter and closes the activity.
 */
package com.qihoo.hao360.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.hao360.HistoryActivity;
import com.qihoo.hao360.R;
import com.qihoo.hao360.db.FavoriteDao;
import com.qihoo.hao360.event.MessageCenter;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.model.Site;

public class HistoryAdapter extends CursorAdapter implements OnItemClickListener, OnItemLongClickListener {
	final HistoryActivity activity;
	private ListView listView;

	public HistoryAdapter(HistoryActivity activity) {
		super(activity, null);
		this.activity = activity;
	}
	
	final void refresh(){
		Cursor cursor = FavoriteDao.queryHistory(activity);
		Cursor old = this.getCursor();
		// The old cursor stops being managed before changeCursor closes it and the new one is
		// handed to the activity.
		if(old!=null)
			activity.stopManagingCursor(old);
		changeCursor(cursor);
		activity.startManagingCursor(cursor);
		
		// Attaches the adapter on first use; afterwards it only notifies the list.
		if(listView.getAdapter()instanceof HistoryAdapter){
			notifyDataSetChanged();
		}else{
			listView.setAdapter(this);
		}
	}
	public void bindListView(ListView listView) {
		this.listView = listView;
		refresh();
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		Site site = Site.fromCursor(c);
		
		TextView textTitle = (TextView) v.findViewById(R.id.title_name);
		textTitle.setText(site.getTitle());
		
		ImageView webIcon = (ImageView) v.findViewById(R.id.web_icon);
		webIcon.setImageResource(R.drawable.nv_ic_history);
		
		// Set again on every bind because row views are recycled and must point at the current
		// row's site.
		v.findViewById(R.id.history_delete).
		setOnClickListener(new HistoryDeleteListener(this, site));
		
		v.setTag(site);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		return inflater.inflate(R.layout.navigation_history_item, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag set in bindView supplies the site for this row.
		Site site = (Site) view.getTag();
		// 1000 = open url message
		MessageCenter.getInstance().dispatch(Message.obtain(null, 1000, site.getUrl()));
		
		// Listeners have already handled the URL message by now, since dispatch delivers it
		// synchronously.
		activity.finish();
		StatsReporter.getInstance().record(ActionKeys.OPEN_HISTORY_LINK, 1);
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}
}
