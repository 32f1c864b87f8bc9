/*
 * Click handler that finishes its PrefItemClickActivity, whichever view it is attached to.
 */
package com.qihoo.hao360;

import android.view.View;

class PrefItemCloseListener implements View.OnClickListener {

	final PrefItemClickActivity activity;

	PrefItemCloseListener(PrefItemClickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
