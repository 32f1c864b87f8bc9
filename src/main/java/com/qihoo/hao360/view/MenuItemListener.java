/*
 * Carries out the action behind each of the eight menu items, identified by view id, using the
 * overlay's activity and web view. Most items open another screen or change a setting, record one
 * usage stat and then hide the menu. The sixth item opens its screen only after a network check.
 * The listener shares state with the overlay through the overlay's package-visible activity and
 * menuContainer fields.
 */
package com.qihoo.hao360.view;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qihoo.hao360.EnterUrlActivity;
import com.qihoo.hao360.FavoriteActivity;
import com.qihoo.hao360.HistoryActivity;
import com.qihoo.hao360.NavigationSettingActivity;
import com.qihoo.hao360.R;
import com.qihoo.hao360.SuggestionAcitivity;
import com.qihoo.hao360.db.FavoriteDao;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.model.OnIndexChangeListener;
import com.qihoo.hao360.utils.AppUtils;
import com.qihoo.hao360.utils.BrowserSettings;

class MenuItemListener implements OnIndexChangeListener {
    
    final MenuOverlay overlay;

    MenuItemListener(MenuOverlay menuOverlay) {
        this.overlay = menuOverlay;
    }

    @Override
    public void onIndexChanged(int viewId) {
        // The web view is read for every id, though only the add-favorite item uses it.
        final WebView webView = overlay.activity.getWebView();
        switch (viewId) {
            case R.id.menu_item_1:
                // The first, third, sixth and seventh items start their activities without
                // expecting a result.
                Intent intent = new Intent(overlay.activity, FavoriteActivity.class);
                overlay.activity.startActivity(intent);
                StatsReporter.getInstance().record(ActionKeys.FAVORITES, 1);
                overlay.hideMenu();
                break;
            case R.id.menu_item_2:
                String url = webView.getUrl();
                String title = webView.getTitle();
                // A page with an empty title is saved with its url as the name; when a title
                // exists, the title is the name.
                FavoriteDao.addFavorite(TextUtils.isEmpty(title) ? url : title, url, overlay.activity);
                StatsReporter.getInstance().record(ActionKeys.ADD_FAVORITE, 1);
                overlay.hideMenu();
                break;
            case R.id.menu_item_3:
                intent = new Intent(overlay.activity, HistoryActivity.class);
                overlay.activity.startActivity(intent);
                StatsReporter.getInstance().record(ActionKeys.HISTORY, 1);
                overlay.hideMenu();
                break;
            case R.id.menu_item_4:
                // This screen is started for a result, so what the user enters comes back to the
                // activity under request code 1000.
                intent = new Intent(overlay.getContext(), EnterUrlActivity.class);
                overlay.activity.startActivityForResult(intent, 1000);
                StatsReporter.getInstance().record(ActionKeys.ENTER_URL, 1);
                overlay.hideMenu();
                break;
            case R.id.menu_item_5:
                // The item flips the stored setting. The current value picks the toast, the
                // opposite value is saved, and the icon is updated right away because refreshState
                // runs only when the menu is shown.
                if (BrowserSettings.getInstance().isTracelessBrowsing()) {
                    AppUtils.showToast(R.string.track_browing_close, overlay.activity);
                    BrowserSettings.getInstance().setTracelessBrowsing(overlay.activity, false);
                    overlay.menuContainer.updateTrackIcon(false);
                    StatsReporter.getInstance().record(ActionKeys.INCOGNITO_OFF, 1);
                } else {
                    AppUtils.showToast(R.string.track_browing_open, overlay.activity);
                    BrowserSettings.getInstance().setTracelessBrowsing(overlay.activity, true);
                    overlay.menuContainer.updateTrackIcon(true);
                    StatsReporter.getInstance().record(ActionKeys.INCOGNITO_ON, 1);
                }
                overlay.hideMenu();
                break;
            case R.id.menu_item_6:
                // The feedback screen opens only when checkNetworkAndTip passes. The stat and the hiding
                // of the menu happen either way.
                if (AppUtils.checkNetworkAndTip(overlay.activity, true)) {
                    intent = new Intent(overlay.activity, SuggestionAcitivity.class);
                    overlay.activity.startActivity(intent);
                }
                StatsReporter.getInstance().record(ActionKeys.FEEDBACK, 1);
                overlay.hideMenu();
                break;
            case R.id.menu_item_7:
                intent = new Intent(overlay.activity, NavigationSettingActivity.class);
                overlay.activity.startActivity(intent);
                overlay.hideMenu();
                StatsReporter.getInstance().record(ActionKeys.MORE, 1);
                break;
            case R.id.menu_item_8:
                AppUtils.showExitDialog(overlay.activity, true);
                StatsReporter.getInstance().record(ActionKeys.EXIT, 1);
                overlay.hideMenu();
                break;
            // Ids outside the eight items are ignored, and the menu stays as it is.
            default:
                break;
        }
    }

}
