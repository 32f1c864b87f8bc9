/*
 * Closes the site dialog whichever button was pressed; nothing is done to the adapter.
 */
package com.qihoo.hao360.adapter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
	final FavoriteAdapter adapter;
	DialogDismissListener(FavoriteAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
}
