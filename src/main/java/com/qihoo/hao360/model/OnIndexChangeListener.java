/*
 * Callback notified with the new index when a selection index changes.
 */
package com.qihoo.hao360.model;

public interface OnIndexChangeListener{
	public void onIndexChanged(int index);
}
