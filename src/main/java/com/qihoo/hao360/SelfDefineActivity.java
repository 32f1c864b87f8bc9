/*
 * Screen for adding a custom site: the user types a title and URL, or taps a history or favorites
 * row to fill them in, then confirms. The tabs switch SelfDefineCursorAdapter between source type
 * 1, history, and 2, favorites. On confirm the site is stored in SiteDatabase, the navigation
 * screen is started, this screen finishes, and message 1002 with true is posted.
 * NavigationActivityLight handles that message by asking its page to run updateLists().
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.hao360.db.SiteDatabase;
import com.qihoo.hao360.event.MessageCenter;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.model.Site;
import com.qihoo.hao360.utils.AppUtils;
import com.qihoo.hao360.utils.UrlFormatter;

/**
 * Lets the user add a custom site by title and URL, picked from history or
 * favorites.
 * 
 */
public class SelfDefineActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ListView listView;
	private SelfDefineCursorAdapter adapter;
	private TextView historyTab, favoriteTab;
	private EditText urlEdit, titleEdit;

	private void initViews() {

		listView = (ListView) findViewById(R.id.list);
		findViewById(R.id.root).setBackgroundDrawable(
				AppUtils.getBackgroundDrawable(this));
		listView.setOnItemClickListener(this);

		historyTab = (TextView) findViewById(R.id.history_record);
		favoriteTab = (TextView) findViewById(R.id.favorite);
		historyTab.setOnClickListener(this);
		favoriteTab.setOnClickListener(this);
		findViewById(R.id.input_finish).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		adapter = new SelfDefineCursorAdapter(this, this);
		// History is the initial source.
		adapter.setSourceType(1);

		urlEdit = (EditText) findViewById(R.id.url_et);
		titleEdit = (EditText) findViewById(R.id.title_et);
	}

	/**
	 * Type 1 selects the history tab, type 2 the favorites tab, and any other value clears both.
	 */
	public void selectTab(int sourceType) {
		historyTab.setSelected(sourceType == 1);
		favoriteTab.setSelected(sourceType == 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_finish: {
			// 添加网址
			String title = titleEdit.getText().toString().trim();
			String url = urlEdit.getText().toString().trim();

			// Both fields are trimmed first, so blank input counts as empty; the title is checked
			// before the URL, so with both empty only the title toast shows.
			if (TextUtils.isEmpty(title)) {
				AppUtils.showToast(R.string.please_input_net_title, this);
				return;
			}

			if (TextUtils.isEmpty(url)) {
				AppUtils.showToast(R.string.please_input_net_url, this);
				return;
			}

			// Duplicates are checked on the formatted URL, the same form that is then stored.
			url = UrlFormatter.formatUrl(this, url);
			if (SiteDatabase.getInstance().contains(url)) {
				AppUtils.showToast(
						R.string.site_is_added_not_allowed_readd, this);
				return;
			}
			Site site = new Site(title, url, 0, 2);
			SiteDatabase.getInstance().addSite(this, site);
			startActivity(new Intent(this, NavigationActivityLight.class));
			finish();

			MessageCenter.getInstance().dispatch(
					Message.obtain(null, 1002, true));
			break;
		}
			
		case R.id.history_record:
			adapter.setSourceType(1);
			StatsReporter.getInstance().record(ActionKeys.HISTORY_CUSTOM, 1);
			break;
		case R.id.favorite:
			StatsReporter.getInstance().record(ActionKeys.FAVORITES_CUSTOM, 1);
			adapter.setSourceType(2);
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_self_define_site);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The Site comes from the row view's tag, not from the position; rows without a tag are
		// ignored.
		Site item = (Site) view.getTag();
		if (item != null) {
			urlEdit.setText(item.getUrl());
			titleEdit.setText(item.getTitle());
		}
	}

}
