/*
 * Checks the daily usage counts: counting happens only while the user has joined the experience
 * programme, exit stores the counts, and a start on a later day reports them to a local server.
 * The server base64url-decodes each hip query parameter into received. startNextDay resets the
 * stored last-run time so a start reports, then waits until the app writes that time again.
 */
package com.qihoo.hao360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;

import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class StatisticsTest extends AppTestBase {
    /**
     * Formatted once with the default time zone, in the same yyyyMMdd form as the stored date
     * keys.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
    private HttpServer server;
    /** The records the report server received, decoded. */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serveReports(int status) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/wzdh/appforandroid.html", exchange -> {
            // Only hip= parameters are kept, each decoded as URL-safe Base64 into UTF-8 text. The
            // reply carries the given status and no body.
            for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
                if (param.startsWith("hip=")) {
                    received.add(new String(Base64.getUrlDecoder().decode(param.substring(4)), "UTF-8"));
                }
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    private void home() {
        main.findViewById(R.id.bottom_menu).findViewById(R.id.bottom_menu_home_btn).performClick();
    }

    private void exit() throws Exception {
        // Exit work here runs in the background, so the helper waits until the process is marked
        // killed.
        main.bottomMenuHelper.findViewById(R.id.menu_item_8).performClick();
        press(dialog(), R.id.button1);
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Stored counts as date -> (key -> count). */
    private static Map<?, ?> stored() {
        // Loading first makes the map reflect what was persisted.
        StatsReporter.getInstance().loadRecords(app());
        return StatsReporter.getInstance().getRecords(app());
    }

    private static void storeHomeTwice() {
        StatsReporter.getInstance().record(ActionKeys.HOME, 2);
        // Runs before any report server is up, so the count of 2 for HOME stays stored and is sent
        // on the next day's start.
        StatsReporter.getInstance().upload(app());
    }

    /** Starts the app a day after the last report, and waits for the report to end. */
    private void startNextDay() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        prefs.edit().putLong(LAST_RUN, 0).commit();
        startMain();
        // The app writes LAST_RUN again when its report attempt ends, so a nonzero value means it
        // has finished.
        waitFor(() -> prefs.getLong(LAST_RUN, 0) != 0);
    }

    @Test
    public void actionsCountOnlyWhileJoinedAndExitStoresThem() throws Exception {
        startMain();
        home();
        StatsReporter.getInstance().setExperienceJoined(false, main);
        home();
        exit();
        // The first home click counts while the user has joined, and the second, after opting out,
        // does not, so only 1 is stored for the key "100003".
        assertEquals(Collections.singletonMap(TODAY, Collections.singletonMap("100003", 1)), stored());
    }

    @Test
    public void nextDayStartReportsStoredCountsThenClearsThem() throws Exception {
        storeHomeTwice();
        serveReports(200);
        startNextDay();
        // A 200 reply gets one decoded report of today's date and the count of 2 for "100003", and
        // the stored counts are cleared.
        assertEquals(Collections.singletonList("date-" + TODAY + ",100003-2"), received);
        assertTrue(stored().isEmpty());
    }

    @Test
    public void countsStayWhenReportServerIsUnreachableOrRefuses() throws Exception {
        storeHomeTwice();
        startNextDay();
        // With no server, the counts stay stored.
        assertFalse(stored().isEmpty());

        serveReports(500);
        startNextDay();
        assertEquals(1, received.size());
        // A 500 reply still received the one report, but the count stays at 2, neither cleared nor
        // doubled.
        assertEquals(Collections.singletonMap(TODAY, Collections.singletonMap("100003", 2)), stored());
    }
}
