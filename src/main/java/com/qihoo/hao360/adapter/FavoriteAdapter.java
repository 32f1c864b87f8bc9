/*
 * Shows the stored favorites in a ListView and reacts to taps. bindListView must run first,
 * because it stores the list that refresh dereferences, loads the cursor and installs the item
 * listeners. In edit mode each row shows edit and delete buttons wired to EditClickListener and
 * DeleteClickListener, which call back into showEditDialog and refresh. Otherwise a tap sends the
 * site URL through MessageCenter and closes the activity.
 */
package com.qihoo.hao360.adapter;

import android.app.Dialog;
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

import com.qihoo.hao360.FavoriteActivity;
import com.qihoo.hao360.R;
import com.qihoo.hao360.db.FavoriteDao;
import com.qihoo.hao360.event.MessageCenter;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.model.Site;
import com.qihoo.hao360.utils.DialogUtils;

public class FavoriteAdapter extends CursorAdapter implements OnItemClickListener, OnItemLongClickListener {
	final FavoriteActivity activity;
	private ListView listView;
	/**
	 * 1 means edit mode and any other value means normal mode; setEditMode re-queries so every row
	 * is bound again and its buttons appear or vanish.
	 */
	public int editMode = 0;
	public FavoriteAdapter(FavoriteActivity activity) {
		super(activity, null);
		this.activity = activity;
	}
	
	final void refresh(){
		Cursor cursor = FavoriteDao.queryFavorites(activity);
		Cursor old = this.getCursor();
		// The old cursor is released from the activity before changeCursor closes it, so the
		// activity stops managing a closed cursor.
		if(old!=null)
			activity.stopManagingCursor(old);
		changeCursor(cursor);
		activity.startManagingCursor(cursor);
		
		// The first refresh attaches the adapter; later ones only notify the list that the rows
		// changed.
		if(listView.getAdapter()instanceof FavoriteAdapter){
			notifyDataSetChanged();
		}else{
			listView.setAdapter(this);
		}
	}
	
	public void setEditMode(int mode) {
		this.editMode = mode;
		refresh();
	}

	public void bindListView(ListView listView) {
		this.listView = listView;
		refresh();
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
	}

	public void showEditDialog(Site site) {
		Dialog dialog = DialogUtils.createSiteDialog(activity, site, DialogUtils.MODE_EDIT_FAVORITE, new DialogDismissListener(this));
		dialog.show();
		StatsReporter.getInstance().record(ActionKeys.EDIT_FAVORITES, 1);
	}
	
	@Override
	public void bindView(View v, Context context, Cursor c) {
		Site site = Site.fromCursor(c);
		TextView textTitle = (TextView) v.findViewById(R.id.title_name);
		textTitle.setText(site.getTitle());

		ImageView webIcon = (ImageView) v.findViewById(R.id.web_icon);
		webIcon.setImageResource(R.drawable.nv_ic_fav);
		
		ImageView siteEdit = (ImageView) v.findViewById(R.id.site_edit);
		ImageView siteDelete = (ImageView) v.findViewById(R.id.site_delete);
		
		// 1 = edit mode
		if (editMode == 1) {
			siteEdit.setVisibility(View.VISIBLE);
			siteDelete.setVisibility(View.VISIBLE);
			siteEdit.setOnClickListener(new EditClickListener(this,site));
			siteDelete.setOnClickListener(new DeleteClickListener(this, site));
		} else {
			// Row views are recycled, so listeners left from an earlier edit-mode binding are
			// cleared here and the buttons hidden.
			siteDelete.setOnClickListener(null);
			siteEdit.setOnClickListener(null);
			siteEdit.setVisibility(View.GONE);
			siteDelete.setVisibility(View.GONE);
		}
		
		// onItemClick reads the site back from this tag rather than from the cursor.
		v.setTag(site);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		return inflater.inflate(R.layout.navigation_site_edit_item, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Site site = (Site) view.getTag();
		if(editMode == 1) {
			showEditDialog(site);//编辑弹出dialog
		} else {
			// The message carries the URL as its obj; dispatch runs the listeners synchronously
			// and then recycles the message, so the activity finishes only after they have handled
			// it.
			StatsReporter.getInstance().record(ActionKeys.OPEN_FAVORITES_LINK, 1);
			// 1000 = open url message
			MessageCenter.getInstance().dispatch(
					Message.obtain(null, 1000, site.getUrl()));
			activity.finish();
		}
	}

	/**
	 * Returning false leaves long presses unconsumed.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view,	int position, long id) {
		return false;
	}


}
