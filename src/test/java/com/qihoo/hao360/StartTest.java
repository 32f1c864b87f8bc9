/*
 * Tests app start: the home page loading at create, the splash and its timing, the install
 * statement shown on first run only, offline start, page-load error views, and how back behaves
 * under the splash, with history and on the home page. The splash is timed by advancing the main
 * looper, and touches are sent straight to views.
 */
package com.qihoo.hao360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.qihoo.hao360.hip.StatsReporter;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

    /** The splash task at 10 s, then the rest of the splash's four seconds, which the app counts on the host's real clock. */
    private void runSplashOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
    }

    @Test
    public void startLoadsHomePageThenSplashGivesWayToInstallStatementOnFirstRunOnly() throws Exception {
        // Only create runs at first, so the check shows the home page is requested before start
        // and resume.
        ActivityController<NavigationActivityLight> controller =
                Robolectric.buildActivity(NavigationActivityLight.class).create();
        main = controller.get();
        assertEquals(HOME, shadowOf(web()).getLastLoadedUrl());
        controller.start().postCreate(null).resume().visible();
        assertNotNull(main.findViewById(R.id.bottom_menu));
        // The splash is still attached after the activity becomes visible.
        assertNotNull(main.splashView.getParent());

        runSplashOut();
        assertNull(main.splashView.getParent());
        // On the first run the splash goes away and the install statement opens.
        assertEquals(InstallStatementActivity.class.getName(), next(main).getComponent().getClassName());

        // A second start runs the splash out again but opens no statement.
        startMain();
        runSplashOut();
        assertNull(next(main));
    }

    @Test
    public void pageLoadedEarlyKeepsSplashForFourSecondsWithoutBlocking() {
        startMain();
        long before = System.currentTimeMillis();
        shadowOf(web()).getWebChromeClient().onProgressChanged(web(), 100);
        // The progress callback must return within a second of wall time, so it cannot wait for
        // the splash to end.
        assertTrue(System.currentTimeMillis() - before < 1000);
        assertNotNull(main.splashView.getParent());
        // The splash stays until four seconds of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(main.splashView.getParent());
    }

    @Test
    public void startWithoutNetworkLoadsOfflinePage() {
        // Going offline before create makes the first load the offline page.
        offline();
        main = Robolectric.buildActivity(NavigationActivityLight.class).create().get();
        assertEquals(OFFLINE, shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void installStatementSavesTheChoiceOnEnsure() throws Exception {
        startMain();
        runSplashOut();
        InstallStatementActivity statement = open(next(main));
        CheckBox box = (CheckBox) statement.findViewById(R.id.checked);
        assertTrue(box.isChecked());
        // take_in clears the checkbox, and ensure saves that choice and finishes. The re-init
        // shows that the choice was stored.
        statement.findViewById(R.id.take_in).performClick();
        statement.findViewById(R.id.ensure).performClick();
        assertTrue(statement.isFinishing());
        assertFalse(StatsReporter.getInstance().isExperienceJoined());
        StatsReporter.getInstance().init(app());
        assertFalse(StatsReporter.getInstance().isExperienceJoined());
    }

    @Test
    public void backOnInstallStatementClosesTheApp() throws Exception {
        startMain();
        runSplashOut();
        InstallStatementActivity statement = open(next(main));
        // idle lets work posted by the key run, after which both the statement and main are
        // finishing.
        statement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(statement.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedPageShowsCannotDisplayViewUntilNextPage() {
        startMain();
        WebViewClient client = shadowOf(web()).getWebViewClient();
        int children = web().getChildCount();
        // An error clears the page body through a javascript: URL.
        client.onReceivedError(web(), WebViewClient.ERROR_HOST_LOOKUP, "failed", "http://a.example/");
        assertEquals("javascript:document.body.innerHTML=null", shadowOf(web()).getLastLoadedUrl());
        client.onPageFinished(web(), "http://a.example/");
        // The next finish adds one child view to the WebView, and the next page start removes it
        // again.
        assertEquals(children + 1, web().getChildCount());
        client.onPageStarted(web(), "http://b.example/", null);
        assertEquals(children, web().getChildCount());
    }

    @Test
    public void failedHomePageFallsBackToOfflinePage() {
        startMain();
        // A failed home page toasts and falls back to OFFLINE.
        shadowOf(web()).getWebViewClient().onReceivedError(web(), WebViewClient.ERROR_HOST_LOOKUP, "failed", HOME);
        assertEquals(text(R.string.net_cannot_work), toast());
        assertEquals(OFFLINE, shadowOf(web()).getLastLoadedUrl());
        // A failure of the offline page itself does not load another page, so OFFLINE stays the
        // last URL.
        shadowOf(web()).getWebViewClient().onReceivedError(web(), WebViewClient.ERROR_HOST_LOOKUP, "failed", OFFLINE);
        assertEquals(OFFLINE, shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void netSettingZoneOpensSystemSettings() {
        startMain();
        WebViewClient client = shadowOf(web()).getWebViewClient();
        client.onReceivedError(web(), WebViewClient.ERROR_HOST_LOOKUP, "failed", "http://a.example/");
        client.onPageFinished(web(), "http://a.example/");
        View zone = web().findViewById(R.id.net_setting);
        // With the zone laid out as 300 by 900, a touch at (10, 800) starts nothing and a touch at
        // (200, 100) opens system settings.
        zone.layout(0, 0, 300, 900);
        touch(zone, 10, 800);
        assertNull(next(main));
        touch(zone, 200, 100);
        assertEquals("com.android.settings.Settings", next(main).getComponent().getClassName());
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, with the same down and event times.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void backIsIgnoredUnderSplashThenFollowsHistoryButNotFromHomePage() {
        startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back under the splash is ignored, and no exit dialog appears.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(dialog());
        runSplashOut();

        showPage("http://a.example/");
        // With history, back calls goBack once and shows no dialog.
        shadowOf(web()).setCanGoBack(true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web()).getGoBackInvocations());
        assertNull(dialog());

        showPage(HOME);
        // On the home page back does not go back, even though canGoBack is still true, and the
        // exit dialog shows instead.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web()).getGoBackInvocations());
        assertTrue(dialog().isShowing());
    }
}
