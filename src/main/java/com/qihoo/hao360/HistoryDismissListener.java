/*
 * Dialog handler that only dismisses its dialog; the click does not use the HistoryActivity it
 * holds.
 */
package com.qihoo.hao360;

import android.content.DialogInterface;

class HistoryDismissListener implements DialogInterface.OnClickListener {
	final HistoryActivity activity;

	HistoryDismissListener(HistoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
