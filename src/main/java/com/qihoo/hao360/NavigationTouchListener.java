/*
 * Opens the system network settings when a touch lifts inside a corner zone of the view, and
 * consumes every touch event. The zone is the right half of the view's top third. It is measured
 * on the first touch and stored in the activity.
 */
package com.qihoo.hao360;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class NavigationTouchListener implements View.OnTouchListener {
	final NavigationActivityLight activity;

	NavigationTouchListener(NavigationActivityLight activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		// Zero means not measured yet. For example, a 1080 by 1920 view gives left 540 and bottom
		// 640. A view under 3 pixels tall stays 0 and is measured again on each touch.
		if (activity.netSettingZoneBottom == 0) {
			activity.netSettingZoneBottom = v.getHeight() / 3;
			activity.netSettingZoneLeft = v.getWidth() / 2;
		}
		if (x >= activity.netSettingZoneLeft && y <= activity.netSettingZoneBottom) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {// 点击之后才启动网络设置
				try {
					String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? "com.android.settings.Settings"
							: "com.android.settings.WirelessSettings";
					Intent intent = new Intent("/");
					ComponentName component = new ComponentName("com.android.settings", action);
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
					activity.startActivity(intent);
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

}
