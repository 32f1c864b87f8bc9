/*
 * Click listener that closes the about screen by finishing the activity it was given.
 */
package com.qihoo.hao360;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutCloseListener(AboutActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		 activity.finish();
	}
}
