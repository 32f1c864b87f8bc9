/*
 * Reads the dialog's two fields when OK is pressed and trims them. It writes them into the given
 * Site, and FavoriteDao.updateFavorite then saves the Site by id and notifies open lists.
 */
package com.qihoo.hao360.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.qihoo.hao360.R;
import com.qihoo.hao360.db.FavoriteDao;
import com.qihoo.hao360.model.Site;

/**
 * OK of the edit-favorite dialog: an empty title or url is refused, anything else is saved.
 */
final class SiteSaveClickListener implements DialogInterface.OnClickListener
{
	final Activity activity;
	final Site site;
	final EditText titleEdit;
	final EditText urlEdit;

	SiteSaveClickListener(Activity activity, Site site, EditText titleEdit, EditText urlEdit)
	{
		this.activity = activity;
		this.site = site;
		this.titleEdit = titleEdit;
		this.urlEdit = urlEdit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String title = titleEdit.getText().toString().trim();
		String url = urlEdit.getText().toString().trim();
		// Whitespace-only input trims to empty and is refused as well. The title is checked before
		// the url, so only one toast shows at a time.
		if (TextUtils.isEmpty(title))
		{
			AppUtils.showToast(R.string.please_input_net_title, activity);
			return;
		}
		if (TextUtils.isEmpty(url))
		{
			AppUtils.showToast(R.string.please_input_net_url, activity);
			return;
		}
		// The Site is changed in place, so anyone holding this object sees the new values without
		// reloading it.
		site.setTitle(title);
		site.setUrl(url);
		FavoriteDao.updateFavorite(site, activity);
		dialog.dismiss();
	}
}
