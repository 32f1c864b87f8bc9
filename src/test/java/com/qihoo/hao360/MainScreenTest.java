/*
 * Exercises the main browsing screen under Robolectric: the bottom bar following page loads and
 * history, the popup menu and its items, URL entry, JavaScript bridge actions, the default-browser
 * tips panel, downloads and the exit flow. Each test starts the activity, plays WebView events by
 * calling the clients registered on the shadowed WebView, and clicks views or sends key events. It
 * then checks the next started activity, the last loaded URL, toasts, dialogs and stored settings.
 * The nested shadow supplies an icon database, so the confirmed-exit test can see that icons were
 * cleared.
 */
package com.qihoo.hao360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.utils.AppUtils;
import com.qihoo.hao360.utils.BrowserSettings;

import java.io.File;
import java.time.Duration;
import java.util.Hashtable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

public class MainScreenTest extends AppTestBase {

    /**
     * Looks the id up inside the bar's bottom_menu view in the activity layout, which is separate
     * from the popup menu reached through bottomMenuHelper.
     */
    private View bar(int id) {
        return main.findViewById(R.id.bottom_menu).findViewById(id);
    }

    /**
     * Menu items belong to bottomMenuHelper's view, not to the activity layout, so they are found
     * there.
     */
    private View menuItem(int id) {
        return main.bottomMenuHelper.findViewById(id);
    }

    /**
     * Sends a MENU key down and then idles, so work the key posts has run before the test checks
     * the menu.
     */
    private void openMenu() {
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle();
    }

    /**
     * Counts the requests enqueued on the shadowed system DownloadManager.
     */
    private int downloads() {
        return shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    @Test
    public void bottomBarFollowsHistoryAndLoading() {
        startMain();
        // Calling the client the activity registered lets the test drive page start and finish
        // without a real load.
        WebViewClient client = shadowOf(web()).getWebViewClient();
        client.onPageStarted(web(), "http://b.example/", null);
        assertEquals(View.VISIBLE, bar(R.id.bottom_menu_stop_btn).getVisibility());
        assertEquals(View.GONE, bar(R.id.bottom_menu_refresh_btn).getVisibility());
        // After two entries the shadow sits on the second one, so the finish that follows enables
        // back and leaves forward disabled.
        shadowOf(web()).pushEntryToHistory("http://a.example/");
        shadowOf(web()).pushEntryToHistory("http://b.example/");
        client.onPageFinished(web(), "http://b.example/");
        assertEquals(View.VISIBLE, bar(R.id.bottom_menu_refresh_btn).getVisibility());
        assertTrue(bar(R.id.bottom_menu_back_btn).isEnabled());
        assertFalse(bar(R.id.bottom_menu_forward_btn).isEnabled());

        bar(R.id.bottom_menu_back_btn).performClick();
        assertEquals(1, shadowOf(web()).getGoBackInvocations());
        // The forward state is checked only after a finish callback. By then goBack has moved the
        // shadow to the first entry, so forward is enabled.
        client.onPageFinished(web(), "http://a.example/");
        assertTrue(bar(R.id.bottom_menu_forward_btn).isEnabled());
        bar(R.id.bottom_menu_forward_btn).performClick();
        assertEquals(1, shadowOf(web()).getGoForwardInvocations());
        bar(R.id.bottom_menu_home_btn).performClick();
        assertEquals(HOME, shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void refreshTurnsOfflinePageIntoHomePageOnlyWithNetwork() {
        startMain();
        showPage(OFFLINE);
        // With network, refresh on the offline page loads the home page instead of reloading it.
        bar(R.id.bottom_menu_refresh_btn).performClick();
        assertEquals(HOME, shadowOf(web()).getLastLoadedUrl());

        showPage(OFFLINE);
        offline();
        // Without network, the same click reloads the offline page once and shows the cannot-work
        // toast, and the last URL stays OFFLINE.
        bar(R.id.bottom_menu_refresh_btn).performClick();
        assertEquals(OFFLINE, shadowOf(web()).getLastLoadedUrl());
        assertEquals(1, shadowOf(web()).getReloadInvocations());
        assertEquals(text(R.string.net_cannot_work), toast());
    }

    @Test
    public void moreButtonAndMenuKeyToggleTheMenuAndBackHidesIt() {
        startMain();
        View container = main.bottomMenuHelper.findViewById(R.id.bottom_menu);
        bar(R.id.bottom_menu_more_btn).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        // Back while the menu is showing only hides the menu, and no exit dialog appears.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Advances the main looper by a second, so anything the back key posted with a delay has
        // run before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, container.getVisibility());
        assertNull(dialog());
        openMenu();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        startMain();
        // The two arrays run in parallel: items[i] should start screens[i], and each click also
        // hides the menu. Items 2, 5 and 8 are covered by the other tests below.
        int[] items = { R.id.menu_item_1, R.id.menu_item_3, R.id.menu_item_4, R.id.menu_item_6, R.id.menu_item_7 };
        Class<?>[] screens = { FavoriteActivity.class, HistoryActivity.class, EnterUrlActivity.class,
                SuggestionAcitivity.class, NavigationSettingActivity.class };
        for (int i = 0; i < items.length; i++) {
            openMenu();
            menuItem(items[i]).performClick();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
            assertEquals(View.GONE, main.bottomMenuHelper.findViewById(R.id.bottom_menu).getVisibility());
        }
        // Offline, item 6 starts nothing and shows the cannot-work toast instead.
        offline();
        openMenu();
        menuItem(R.id.menu_item_6).performClick();
        assertNull(next(main));
        assertEquals(text(R.string.net_cannot_work), toast());
    }

    @Test
    public void tracelessItemFlipsSettingToastAndIcon() {
        startMain();
        openMenu();
        TextView item = (TextView) menuItem(R.id.menu_item_5);
        item.performClick();
        assertTrue(BrowserSettings.getInstance().isTracelessBrowsing());
        assertEquals(text(R.string.track_browing_open), toast());
        // Index 1 of getCompoundDrawables is the top drawable. Its source resource shows which
        // icon the item has for the current traceless state.
        assertEquals(R.drawable.nv_menu_item_5, shadowOf(item.getCompoundDrawables()[1]).getCreatedFromResId());
        // The menu is reopened because clicking an item hides it.
        openMenu();
        item.performClick();
        assertFalse(BrowserSettings.getInstance().isTracelessBrowsing());
        assertEquals(text(R.string.track_browing_close), toast());
        assertEquals(R.drawable.nv_menu_item_5_2, shadowOf(item.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void addFavoriteItemIsDisabledWithoutPageUrl() {
        startMain();
        // An empty page URL leaves the add-favorite item disabled.
        showPage("");
        openMenu();
        assertFalse(menuItem(R.id.menu_item_2).isEnabled());
    }

    @Test
    public void enteredUrlIsMendedFormattedAndLoadedInMainPage() throws Exception {
        startMain();
        // Each case is typed input and the URL main should load. In the first, the full-width dot
        // and comma become ASCII, and a scheme and a trailing slash are added. In the second, a
        // leading "g " sends the remaining words to one search URL. In the third, other input with
        // a space goes to a different search URL, with the space encoded as '+'.
        String[][] cases = {
                { "www。example，com", "http://www.example.com/" },
                { "g cats", "http://www.google.com/m?q=cats" },
                { "two words", "http://www.baidu.com/s?wd=two+words" } };
        for (String[] c : cases) {
            openMenu();
            menuItem(R.id.menu_item_4).performClick();
            Intent request = next(main);
            EnterUrlActivity enter = open(request);
            ((EditText) enter.findViewById(R.id.url_et)).setText(c[0]);
            enter.findViewById(R.id.open_url).performClick();
            assertTrue(enter.isFinishing());
            // The entry screen's result intent is handed back to main as the result for the
            // request, and main then loads the mended URL.
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(enter).getResultIntent());
            assertEquals(c[1], shadowOf(web()).getLastLoadedUrl());
        }
    }

    @Test
    public void feedbackPageLoadsAndHidesItsLoadingViewAtHalfProgress() throws Exception {
        startMain();
        bridge("{\"action\":\"suggestion\"}");
        SuggestionAcitivity feedback = open(next(main));
        WebView page = (WebView) feedback.findViewById(R.id.wv);
        assertEquals(text(R.string.suggestion_url), shadowOf(page).getLastLoadedUrl());
        // At 49 the loading view stays visible and at 50 it hides, so 50 is the threshold.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 49);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.loading).getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 50);
        assertEquals(View.GONE, feedback.findViewById(R.id.loading).getVisibility());
        feedback.findViewById(R.id.back).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void bridgeStoresSettingsAndOpensAddSite() {
        startMain();
        bridge("{\"action\":\"forceUpdater\"}");
        // A default of false means a true here proves the key was written.
        assertTrue(BrowserSettings.getPrefs(app()).getBoolean("auto_updater", false));
        bridge("{\"action\":\"closeUpdater\"}");
        assertFalse(BrowserSettings.getInstance().isAutoUpdater());
        bridge("{\"action\":\"spreadBrowserOpen\"}");
        assertTrue(BrowserSettings.getPrefs(app()).getBoolean("spread_browser", false));
        bridge("{\"action\":\"spreadBrowserClose\"}");
        // A default of true means a false here proves false was stored, not merely that the key is
        // missing.
        assertFalse(BrowserSettings.getPrefs(app()).getBoolean("spread_browser", true));
        bridge("{\"action\":\"addUserList\"}");
        assertEquals(AddSiteAcitivity.class.getName(), next(main).getComponent().getClassName());

        // On this portal page, addUserList sent straight to the myjs interface starts no activity.
        showPage("http://m.portal.example/android/");
        ((RunJavaScript) shadowOf(web()).getJavascriptInterface("myjs"))
                .runOnAndroidJavaScript("{\"action\":\"addUserList\"}");
        assertNull(next(main));
    }

    @Test
    public void siteFullDialogOpensTheManager() {
        startMain();
        bridge("{\"action\":\"siteFull\"}");
        press(dialog(), R.id.button1);
        assertFalse(dialog().isShowing());
        assertEquals(CommonSiteManagerActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void browserTipsPanelShowsOnSettingAndItsButtonsStartDownloadOrHide() {
        startMain();
        // The tips panel is absent until spreadBrowserOpen is stored and a getLists call arrives.
        assertNull(main.findViewById(R.id.ok));
        bridge("{\"action\":\"spreadBrowserOpen\"}");
        bridge("{\"action\":\"getLists\",\"id\":\"cb\"}");
        // While the browser is not installed, ok removes the panel, turns the spread setting off
        // and enqueues one download.
        main.findViewById(R.id.ok).performClick();
        assertNull(main.findViewById(R.id.ok));
        assertFalse(BrowserSettings.getInstance().isSpreadBrowser());
        assertEquals(1, downloads());

        installBrowser();
        // Once the browser is installed, ok launches an activity in the browser package instead of
        // downloading.
        main.setDefaultBrowserTipsVisible(true);
        main.findViewById(R.id.ok).performClick();
        assertEquals(AppUtils.BROWSER_PACKAGE, next(main).getComponent().getPackageName());
        main.setDefaultBrowserTipsVisible(true);
        // Cancel only removes the panel and starts nothing.
        main.findViewById(R.id.cancel).performClick();
        assertNull(main.findViewById(R.id.cancel));
        assertNull(next(main));
    }

    @Test
    public void mediaDownloadOpensPlayerAndOtherFilesOfferDefaultBrowser() {
        startMain();
        // The fake player accepts VIEW with the DEFAULT category, the http scheme and video/mp4,
        // so the clip's view intent resolves to it. The checked MIME exception is rethrown as a
        // failure.
        ComponentName player = new ComponentName("com.example.player", "com.example.player.Play");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        try {
            filter.addDataType("video/mp4");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(player, filter);

        // The arguments are url, user agent, content disposition, MIME type and length. A playable
        // type starts a view of the URL with that type at once.
        main.onDownloadStart("http://a.example/clip.mp4", "", null, "video/mp4", 10);
        Intent play = next(main);
        assertEquals("http://a.example/clip.mp4", play.getDataString());
        assertEquals("video/mp4", play.getType());

        // With no matching activity, nothing starts until the dialog's positive button is pressed,
        // which starts a view of the same URL.
        main.onDownloadStart("http://a.example/file.zip", "", null, "application/zip", 10);
        assertNull(next(main));
        press(dialog(), R.id.button1);
        assertEquals("http://a.example/file.zip", next(main).getDataString());
    }

    /** The device's WebView gives the icon database; Robolectric's throws. */
    @Implements(WebIconDatabase.class)
    public static class ShadowIconDatabase {
        /**
         * Set only by removeAllIcons, and read by the confirmed-exit test.
         */
        static boolean cleared;

        @Implementation
        protected static WebIconDatabase getInstance() {
            return new WebIconDatabase() {
                public void open(String path) {}
                public void close() {}
                public void removeAllIcons() { cleared = true; }
                public void requestIconForPageUrl(String url, IconListener listener) {}
                public void bulkRequestIconForPageUrl(android.content.ContentResolver cr, String where, IconListener listener) {}
                public void retainIconForPageUrl(String url) {}
                public void releaseIconForPageUrl(String url) {}
            };
        }
    }

    @Test
    public void exitAsksThenNoStaysOpen() {
        startMain();
        openMenu();
        menuItem(R.id.menu_item_8).performClick();
        // The negative button closes the dialog and keeps main running, while the exit prompt is
        // still counted.
        press(dialog(), R.id.button2);
        assertFalse(dialog().isShowing());
        assertFalse(main.isFinishing());
        StatsReporter.getInstance().upload(app());
        // The records map dates to tables of counts, and the first date's table is read here.
        assertEquals(Integer.valueOf(1), ((Hashtable) StatsReporter.getInstance().getRecords(app())
                .values().iterator().next()).get("130014"));
    }

    @Test
    @Config(shadows = ShadowIconDatabase.class)
    public void exitConfirmedClearsCacheStoresStatsAndEnds() throws Exception {
        // Runs AsyncTask work inline on the calling thread, so cleanup started by exit has
        // finished before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These files exist so the exit cleanup has a cached page directory and a webview cache
        // database to delete.
        File cached = new File(app().getCacheDir(), "pages/a.html");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        File webCache = app().getDatabasePath("webviewCache.db");
        webCache.getParentFile().mkdirs();
        webCache.createNewFile();
        startMain();
        // Fourteen seconds of looper time carry the app past its splash, which otherwise ignores
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        showPage(HOME);
        // On the home page, back brings up the exit dialog, and its positive button confirms.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(dialog(), R.id.button1);
        assertTrue(main.isFinishing());
        assertTrue(ShadowIconDatabase.cleared);
        assertFalse(cached.getParentFile().exists());
        assertFalse(webCache.exists());
        Hashtable day = (Hashtable) StatsReporter.getInstance().getRecords(app()).values().iterator().next();
        assertEquals(Integer.valueOf(1), day.get("130013"));
        assertEquals(Integer.valueOf(1), day.get("130012"));
        // A confirmed exit ends by killing the app's own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
