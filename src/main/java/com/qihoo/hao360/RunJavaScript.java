/*
 * Bridge exposed to page scripts. A page calls runOnAndroidJavaScript with a JSON string, and the
 * method takes the WebView from its host activity, checks that the current page is under the home
 * page address, reads the action name through JsonParser and runs the matching branch. Branches
 * open other activities, change the site list in SiteDatabase, post MessageCenter messages, show a
 * dialog or change BrowserSettings. Only NavigationActivityLight and AddSiteAcitivity hosts do
 * anything; for any other activity the method returns at once. The string constants are the action
 * names pages send.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qihoo.hao360.db.SiteDatabase;
import com.qihoo.hao360.event.MessageCenter;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.model.Site;
import com.qihoo.hao360.utils.AppUtils;
import com.qihoo.hao360.utils.BrowserSettings;
import com.qihoo.hao360.utils.DialogUtils;
import com.qihoo.hao360.utils.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class RunJavaScript {

    public final static String ADDUSERLIST_ACTION = "addUserList";
    public final static String EDITUSERLIST_ACTION = "editUserList";
    public final static String GETLIST_ACTION = "getLists";
    public final static String ADDSITES_ACTION = "addSites";
    public final static String SUGGESTION_ACTION = "suggestion";
    public final static String DELETE_ACTION = "rmSites";
    public final static String FULL_ACTION = "siteFull";

    public final static String CLOSE_UPDATER = "closeUpdater";
    public final static String FORCE_UPDATER = "forceUpdater";

    public final static String SPREAD_BROWSER_OPEN = "spreadBrowserOpen";
    public final static String SPREAD_BROWSER_CLOSE = "spreadBrowserClose";

    Activity activity;

    public RunJavaScript(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void runOnAndroidJavaScript(String json) {
		System.out.println(json);
        WebView webView = null;
        if (activity instanceof NavigationActivityLight) {
            webView = ((NavigationActivityLight) activity).getWebView();
        } else if (activity instanceof AddSiteAcitivity) {
            webView = ((AddSiteAcitivity) activity).getWebView();
        }
        if (webView == null) {
            return;
        }

        // Only pages from the navigation home page may call in
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) return;
        // A prefix check: calls from pages elsewhere, or with an empty URL, are ignored without
        // any reply.
        if (!url.startsWith("https://m.portal.example/android/")) return;
        try {
            JSONObject jsonObject = JsonParser.parseJson(json);
            String action = JsonParser.getAction(jsonObject);
            if (ADDUSERLIST_ACTION.equals(action)) {
                if (AppUtils.checkNetworkAndTip(activity, true)) {
                    Intent intent = new Intent(activity, AddSiteAcitivity.class);
                    activity.startActivity(intent);
                }
                // The click is counted even when the network check fails and no screen opens.
                StatsReporter.getInstance().record(ActionKeys.ADD_URL, 1);
            } else if (EDITUSERLIST_ACTION.equals(action)) {
                if (AppUtils.checkNetworkAndTip(activity, true)) {
                    Intent intent = new Intent(activity,
                            CommonSiteManagerActivity.class);
                    // The full JSON from the page is passed on as the "json" extra.
                    intent.putExtra("json", json);
                    activity.startActivity(intent);
                }
                StatsReporter.getInstance().record(
                        ActionKeys.MANAGE_COMMON_URLS, 1);
            } else if (GETLIST_ACTION.equals(action)) {
                // Posts 1004 with true before loading sites; NavigationActivityLight forwards 1004
                // to its own handler.
                MessageCenter.getInstance().dispatch(
                        Message.obtain(null, 1004, true));
                if (activity instanceof NavigationActivityLight) {
                    // Both branches make the same call, which loads the sites for the
                    // page-supplied id into this WebView.
                    SiteDatabase.getInstance().loadSites(activity,
                            JsonParser.getId(jsonObject), webView);
                } else if (activity instanceof AddSiteAcitivity) {
                    SiteDatabase.getInstance().loadSites(activity,
                            JsonParser.getId(jsonObject), webView);
                }

            } else if (ADDSITES_ACTION.equals(action)) {
                final Site entry = JsonParser.parseSingleEntry(jsonObject);
                SiteDatabase.getInstance().addSite(activity, entry);
				MessageCenter.getInstance().dispatch(
						Message.obtain(null, 1001,
								true));
            } else if (SUGGESTION_ACTION.equals(action)) {
                if (AppUtils.checkNetworkAndTip(activity, true)) {
                    Intent intent = new Intent(activity, SuggestionAcitivity.class);
                    activity.startActivity(intent);
                }
            } else if (DELETE_ACTION.equals(action)) {
                final Site site = JsonParser.parseSingleEntry(jsonObject);
                // Removal sets the entry's sort order to 1 and updates the entry; no row is
                // deleted here.
                site.setSortOrder(1);
                SiteDatabase.getInstance().updateSite(activity, site);
            } else if (FULL_ACTION.equals(action)) {
                // SiteManagerLaunchListener receives the raw JSON for the dialog's confirm action.
                Dialog dialog = DialogUtils.showSiteFullDialog(activity,
                        new SiteManagerLaunchListener(this, json),
                        new RunJavaScriptDismissListener(this));
                dialog.show();

            } else if (FORCE_UPDATER.equals(action)) {
                // Updater actions switch auto update on or off for either host; the spread-browser
                // actions below apply only in NavigationActivityLight.
                BrowserSettings.getInstance().setAutoUpdater(activity, true);
            } else if (CLOSE_UPDATER.equals(action)) {
                BrowserSettings.getInstance().setAutoUpdater(activity, false);
            } else if (SPREAD_BROWSER_OPEN.equals(action)) {
                if (activity instanceof NavigationActivityLight) {
                    BrowserSettings.getInstance()
                            .setSpreadBrowser(activity, true, true);
                }
            } else if (SPREAD_BROWSER_CLOSE.equals(action)) {
                if (activity instanceof NavigationActivityLight) {
                    BrowserSettings.getInstance()
                            .setSpreadBrowser(activity, false, true);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and dropped; unknown actions match no branch and do
            // nothing.
            e.printStackTrace();
        }

    }
}
