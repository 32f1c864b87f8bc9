/*
 * Dialog button listener whose click only dismisses the dialog it came from.
 */
package com.qihoo.hao360.utils;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
