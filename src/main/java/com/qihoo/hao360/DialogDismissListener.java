/*
 * Dialog button handler whose only effect is to dismiss the dialog it was clicked in.
 */
package com.qihoo.hao360;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
