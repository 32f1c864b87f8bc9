/*
 * Click handler that finishes its ExperienceSumary activity, whichever view it is attached to.
 */
package com.qihoo.hao360;

import android.view.View;

class ExperienceCloseListener implements View.OnClickListener{
	final ExperienceSumary activity;
	ExperienceCloseListener(ExperienceSumary activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
