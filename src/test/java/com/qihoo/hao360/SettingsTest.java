/*
 * Covers the settings screen reached from menu item 7 and the About and experience pages chained
 * behind it. It also covers the advanced-function browser download, update checks against a local
 * HTTP server, and the experience-programme checkbox. Helper methods open each screen from the
 * intent its parent started. The update server counts its hits and is stopped after every test.
 */
package com.qihoo.hao360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.hao360.hip.StatsReporter;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

public class SettingsTest extends AppTestBase {
    private HttpServer server;
    /**
     * Atomic because the server's handler thread increments it while the test thread reads it.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @After
    public void stopServer() {
        // Stopping the server frees loopback port 80, so the next test can bind it again.
        if (server != null) {
            server.stop(0);
        }
    }

    /** The update server answers with this version code; the installed one is 1. */
    private void serveUpdate(int version) throws Exception {
        // Only the version field varies. With 2 the check reports "1.1" as new, and with 1 it
        // reports no new version.
        byte[] body = ("{\"version_number\":\"1.1\",\"version\":" + version
                + ",\"apk\":\"http://m.portal.example/a.apk\",\"update_content\":\"notes\"}").getBytes("UTF-8");
        // A backlog of 0 lets HttpServer pick its system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/android/update.json", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /**
     * Clicks item 7 directly, without opening the menu first, and opens the activity from the
     * intent main started.
     */
    private NavigationSettingActivity more() throws Exception {
        startMain();
        main.bottomMenuHelper.findViewById(R.id.menu_item_7).performClick();
        return open(next(main));
    }

    /**
     * Each helper builds on the one before it, so summary() runs main, then settings, then About,
     * then the summary page.
     */
    private AboutActivity about() throws Exception {
        NavigationSettingActivity more = more();
        more.findViewById(R.id.pref_about_us).performClick();
        return open(next(more));
    }

    private ExperienceSumary summary() throws Exception {
        AboutActivity about = about();
        about.findViewById(R.id.user_experience_summary).performClick();
        return open(next(about));
    }

    /** Taps the item, checks the page it opens loads the url, and plays a title for the page. */
    private Activity page(Activity from, int item, int url) throws Exception {
        from.findViewById(item).performClick();
        Activity page = open(next(from));
        WebView wv = page.findViewById(R.id.wv);
        assertEquals(text(url), shadowOf(wv).getLastLoadedUrl());
        // The resource id goes into the title, so each page gets a distinct title to check.
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "Title " + item);
        assertEquals("Title " + item, ((TextView) page.findViewById(R.id.title)).getText().toString());
        return page;
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static String memo(NavigationSettingActivity more) {
        return more.memoView.getText().toString();
    }

    /**
     * The click must turn the button off and show the checking text at once. waitFor then blocks
     * until the button is enabled again, which marks the end of the check, so callers read the
     * final memo.
     */
    private static void check(NavigationSettingActivity more) throws Exception {
        more.checkUpdateView.performClick();
        assertFalse(more.checkUpdateView.isEnabled());
        assertEquals(text(R.string.checking), memo(more));
        waitFor(more.checkUpdateView::isEnabled);
    }

    @Test
    public void helpAndAboutItemsOpenTheirPagesWhoseTitleFollowsThePage() throws Exception {
        NavigationSettingActivity more = more();
        assertTrue(page(more, R.id.pref_use_help, R.string.user_help_url) instanceof PrefItemClickActivity);
        more.findViewById(R.id.pref_about_us).performClick();
        AboutActivity about = open(next(more));
        assertTrue(page(about, R.id.software_instruction, R.string.about_us_url) instanceof PrefItemClickActivity);
        assertTrue(page(about, R.id.user_deal_statement, R.string.user_deal_statement_start)
                instanceof PrefItemClickActivity);
        assertTrue(page(about, R.id.privacy_statement, R.string.privacy_statement_start)
                instanceof PrefItemClickActivity);
        // Unlike the other About items, the summary item opens an ExperienceSumary.
        assertTrue(page(about, R.id.user_experience_summary, R.string.user_experience_summary)
                instanceof ExperienceSumary);
    }

    @Test
    public void advancedDownloadsTheBrowserUntilInstalledThenStartsIt() throws Exception {
        NavigationSettingActivity more = more();
        more.findViewById(R.id.pref_experience_advance_function).performClick();
        Intent advanced = next(more);
        // The same intent is opened again after the install, so the button text is chosen each
        // time the page starts.
        DownloadBrowserActivity page = open(advanced);
        TextView button = page.findViewById(R.id.download_browser);
        assertEquals(text(R.string.download_right_up), button.getText().toString());
        button.performClick();
        // Before the install, the click enqueues one https download and starts nothing.
        assertEquals(1, downloads().getRequestCount());
        assertEquals("https", shadowOf(downloads().getRequest(0)).getUri().getScheme());
        assertNull(next(page));

        ComponentName launcher = installBrowser();

        page = open(advanced);
        button = page.findViewById(R.id.download_browser);
        assertEquals(text(R.string.start_right_up), button.getText().toString());
        button.performClick();
        assertEquals(launcher, next(page).getComponent());
        // After the install, the click starts the launcher component, and the count staying at 1
        // shows no second download.
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void checkUpdateSaysNoNewVersionWhenServerUnreachableOrNotNewerAndTipsOffline() throws Exception {
        NavigationSettingActivity more = more();
        // With no server running, the check still ends with the no-new-version text.
        check(more);
        assertEquals(text(R.string.no_new_version), memo(more));

        serveUpdate(1);
        check(more);
        // Exactly one request reaches the server, and version 1 is not newer, so no update dialog
        // opens.
        assertEquals(1, hits.get());
        assertEquals(text(R.string.no_new_version), memo(more));
        assertNull(dialog());

        offline();
        // Offline, the click only toasts. The button stays enabled and the previous memo is kept.
        more.checkUpdateView.performClick();
        assertEquals(text(R.string.net_cannot_work), toast());
        assertTrue(more.checkUpdateView.isEnabled());
        assertEquals(text(R.string.no_new_version), memo(more));
    }

    @Test
    public void newerVersionOffersUpdateWhoseOkDownloadsTheApk() throws Exception {
        serveUpdate(2);
        NavigationSettingActivity more = more();
        check(more);
        // The memo joins the new-version text and version_number, giving the text followed by
        // "1.1".
        assertEquals(text(R.string.new_version) + "1.1", memo(more));
        Dialog update = dialog();
        assertTrue(update.isShowing());
        press(update, R.id.button1);
        assertFalse(update.isShowing());
        // Pressing ok enqueues one download of the apk URL from the JSON.
        assertEquals(1, downloads().getRequestCount());
        assertEquals("http://m.portal.example/a.apk", shadowOf(downloads().getRequest(0)).getUri().toString());
    }

    @Test
    public void experienceCheckboxShowsTheSavedChoiceAndTakeInFlipsIt() throws Exception {
        ExperienceSumary page = summary();
        CheckBox box = page.findViewById(R.id.checked);
        assertTrue(box.isChecked());
        page.findViewById(R.id.take_in).performClick();
        assertFalse(box.isChecked());
        // init re-reads the stored choice, so this checks what was saved and not only the
        // in-memory flag.
        StatsReporter.getInstance().init(app());
        assertFalse(StatsReporter.getInstance().isExperienceJoined());

        // Restarting the page from its own intent shows the saved unchecked state, and take_in
        // then turns it back on.
        page = open(page.getIntent());
        box = page.findViewById(R.id.checked);
        assertFalse(box.isChecked());
        page.findViewById(R.id.take_in).performClick();
        assertTrue(box.isChecked());
        StatsReporter.getInstance().init(app());
        assertTrue(StatsReporter.getInstance().isExperienceJoined());
    }

    @Test
    public void takeInHidesOnlyOnTheExperienceDetailPage() throws Exception {
        ExperienceSumary page = summary();
        WebView wv = page.findViewById(R.id.wv);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        View takeIn = page.findViewById(R.id.take_in);
        // take_in hides while the experience detail page loads and shows again for the summary
        // page.
        client.onPageStarted(wv, text(R.string.user_experience), null);
        assertEquals(View.GONE, takeIn.getVisibility());
        client.onPageStarted(wv, text(R.string.user_experience_summary), null);
        assertEquals(View.VISIBLE, takeIn.getVisibility());
    }
}
