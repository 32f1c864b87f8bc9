/*
 * Dialog handler that only dismisses its dialog; the RunJavaScript bridge it holds is not used.
 */
package com.qihoo.hao360;

import android.content.DialogInterface;

class RunJavaScriptDismissListener implements DialogInterface.OnClickListener {
	final RunJavaScript bridge;
	RunJavaScriptDismissListener(RunJavaScript bridge) {
		this.bridge = bridge;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
