/*
 * Builds the app's CustomDialog instances. The plain OK/Cancel question is reused by the two
 * confirm helpers, each with its own title. The favorite editor uses SiteSaveClickListener for OK,
 * and the update notice uses UpdateClickListener. Only showUpdateDialog shows its dialog; every
 * other method returns it unshown, and the caller has to call show().
 */
package com.qihoo.hao360.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.hao360.R;
import com.qihoo.hao360.model.Link;
import com.qihoo.hao360.model.Site;
import com.qihoo.hao360.view.CustomDialog;

public class DialogUtils
{
	public static final int MODE_EDIT_FAVORITE = 1;

	/**
	 * A question with OK and Cancel buttons.
	 */
	public static CustomDialog createConfirmDialog(Context ctx, int titleId,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel)
	{
		CustomDialog dialog = new CustomDialog(ctx);
		dialog.setTitle(titleId);
		dialog.setPositiveButton(R.string.ok, ok);
		dialog.setNegativeButton(R.string.cancel, cancel);
		return dialog;
	}

	/**
	 * The dialog that edits a favorite's title and url; OK saves them.
	 */
	public static Dialog createSiteDialog(Activity activity, Site site, int mode,
			DialogInterface.OnClickListener cancelListener)
	{
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setTitle(R.string.edit_favorite);
		// Set before the lookups below, which read the two edit fields from this layout.
		dialog.setCustomLayout(R.layout.navigation_site_dialog);
		EditText titleEdit = (EditText) dialog.findViewById(R.id.title_et);
		EditText urlEdit = (EditText) dialog.findViewById(R.id.url_et);
		titleEdit.setText(site.getTitle());
		urlEdit.setText(site.getUrl());
		// The listener keeps the fields themselves and reads their text only when OK is pressed,
		// so it saves whatever is typed by then.
		dialog.setPositiveButton(R.string.ok, new SiteSaveClickListener(activity, site, titleEdit,
				urlEdit));
		dialog.setNegativeButton(R.string.cancel, cancelListener);
		return dialog;
	}

	/**
	 * Shows the new version and its notes; OK downloads it.
	 */
	public static void showUpdateDialog(Activity activity, Link link)
	{
		CustomDialog dialog = new CustomDialog(activity);
		// The title is the new-version label followed directly by link.title, with no separator
		// added.
		dialog.setTitle(activity.getString(R.string.new_version) + link.title);
		dialog.setCustomLayout(R.layout.navigation_dialog_message);
		((TextView) dialog.findViewById(R.id.message)).setText(link.url);
		dialog.setPositiveButton(R.string.update_now, new UpdateClickListener(activity, link));
		dialog.setNegativeButton(R.string.cancel, new DismissClickListener());
		dialog.show();
	}

	public static Dialog showDefaultBrowserDialog(Activity activity,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel)
	{
		// Returns the dialog without showing it, despite the method's name.
		return createConfirmDialog(activity, R.string.download_with_browser, ok, cancel);
	}

	public static Dialog showSiteFullDialog(Activity activity,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel)
	{
		return createConfirmDialog(activity, R.string.site_full, ok, cancel);
	}
}
