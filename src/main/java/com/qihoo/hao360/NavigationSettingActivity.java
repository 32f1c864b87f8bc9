/*
 * Settings screen with four entries: help, about, advanced features and update check. onCreate
 * sets the layout, then initViews finds the entries, sets their titles and icons, and routes every
 * click to onClick, which switches on the view id. Help opens PrefItemClickActivity with the help
 * address in the "url" extra, the same extra that activity loads. The update check disables its
 * entry, shows a checking note in memoView and starts SettingsVersionCheckThread with this
 * activity.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.settings.SettingItemPreference;
import com.qihoo.hao360.utils.AppUtils;

public class NavigationSettingActivity extends Activity implements
		View.OnClickListener {
	View checkUpdateView;
	TextView memoView;
	private SettingItemPreference aboutUsPref;
	private SettingItemPreference useHelpPref;
	private SettingItemPreference advancePref;
	/**
	 * Built with this activity when the activity object is created, so it exists before any click
	 * can start the version check.
	 */
	Handler handler = new SettingsVersionHandler(this);

	private void initViews() {
		aboutUsPref = (SettingItemPreference) findViewById(R.id.pref_about_us);
		useHelpPref = (SettingItemPreference) findViewById(R.id.pref_use_help);
		advancePref = (SettingItemPreference) findViewById(R.id.pref_experience_advance_function);

		aboutUsPref.setTitle(R.string.about_our);
		useHelpPref.setTitle(R.string.use_help);
		advancePref.setTitle(R.string.experience_advance_function);

		memoView = (TextView) findViewById(R.id.memo);
		findViewById(R.id.root).setBackgroundDrawable(
				AppUtils.getBackgroundDrawable(this));
		TextView titleTextView = ((TextView) findViewById(R.id.title));
		titleTextView.setText(R.string.more_function);

		findViewById(R.id.back).setOnClickListener(this);
		aboutUsPref.setItemIcon(R.drawable.nv_pref_about_us);
		useHelpPref.setItemIcon(R.drawable.nv_pref_use_help);
		advancePref.setItemIcon(R.drawable.nv_pref_advance);

		checkUpdateView = findViewById(R.id.pref_check_update);
		checkUpdateView.setOnClickListener(this);
		aboutUsPref.setOnClickListener(this);
		useHelpPref.setOnClickListener(this);
		advancePref.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.pref_use_help: {
			intent = new Intent(this, PrefItemClickActivity.class);
			intent.putExtra("url", getString(R.string.user_help_url));
			startActivity(intent);
			StatsReporter.getInstance().record(ActionKeys.USE_HELP, 1);
			break;
		}
		case R.id.pref_about_us: {
			startActivity(new Intent(this, AboutActivity.class));
			StatsReporter.getInstance().record(ActionKeys.ABOUT_US, 1);
			break;
		}
		case R.id.pref_experience_advance_function: {
			startActivity(new Intent(this, DownloadBrowserActivity.class));
			StatsReporter.getInstance()
					.record(ActionKeys.ADVANCED_FEATURES, 1);
			break;
		}
		case R.id.pref_check_update: {
			// The click is counted before the network check, so it is recorded even when offline
			// and no check starts.
			StatsReporter.getInstance().record(ActionKeys.CHECK_UPDATE, 1);
			if (AppUtils.checkNetworkAndTip(this, true)) {
				// A disabled entry ignores further taps; nothing in this class enables it again.
				checkUpdateView.setEnabled(false);
				memoView.setText(R.string.checking);
				memoView.setVisibility(View.VISIBLE);
				new SettingsVersionCheckThread(this).start();
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigation_setting);
		initViews();
	}

}
