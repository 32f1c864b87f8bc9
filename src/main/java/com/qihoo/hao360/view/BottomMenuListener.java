/*
 * Turns clicks from a bottom menu bar, delivered as view ids, into actions on the overlay's
 * activity. Each handled click records one usage stat, and every handled button except the menu
 * button also hides the menu. It reaches the activity through the MenuOverlay it was built with,
 * so that overlay's activity field must be set before any click arrives.
 */
package com.qihoo.hao360.view;

import com.qihoo.hao360.R;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.model.OnIndexChangeListener;

class BottomMenuListener implements OnIndexChangeListener {
    
    final MenuOverlay overlay;
    BottomMenuListener(MenuOverlay menuOverlay) {
        overlay = menuOverlay;
    }

    @Override
    public void onIndexChanged(int viewId) {
        switch (viewId) {
            case R.id.bottom_menu_back_btn:
                StatsReporter.getInstance().record(ActionKeys.BACK, 1);
                overlay.hideMenu();
                overlay.activity.goBack();
                break;
            case R.id.bottom_menu_forward_btn:
                overlay.activity.goForward();
                StatsReporter.getInstance().record(ActionKeys.FORWARD, 1);
                overlay.hideMenu();
                break;
            case R.id.bottom_menu_home_btn:
                overlay.activity.loadHomePage();
                StatsReporter.getInstance().record(ActionKeys.HOME, 1);
                overlay.hideMenu();
                break;
            case R.id.bottom_menu_stop_btn:
                overlay.activity.stopLoading();
                StatsReporter.getInstance().record(ActionKeys.STOP, 1);
                overlay.hideMenu();
                break;
            case R.id.bottom_menu_refresh_btn:
                overlay.activity.reloadPage();
                StatsReporter.getInstance().record(ActionKeys.REFRESH, 1);
                overlay.hideMenu();
                break;
            case R.id.bottom_menu_more_btn:
                // The menu button toggles the overlay instead of hiding it, so a second press
                // closes the menu container that the first press opened.
                overlay.toggleMenu();
                StatsReporter.getInstance().record(ActionKeys.MENU, 1);
                break;
            // Ids of other views are ignored, and no stat is recorded for them.
            default:
                break;
        }
    }
}
