package com.qihoo.hao360;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.qihoo.hao360.event.MessageCenter;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.module.ModuleRegistry;
import com.qihoo.hao360.db.SiteDatabase;
import com.qihoo.hao360.utils.AppUtils;
import com.qihoo.hao360.utils.BrowserSettings;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's screens as the app joins them, and plays the parts of the device that
 * Robolectric lacks: the page's calls and its url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String HOME = "https://m.portal.example/android/";
    static final String OFFLINE = "file:///android_asset/front/index.htm";
    static final String LAST_RUN = "PeriodicTask_UXDATA_REPORTOR_LAST_RUN_TIME";

    NavigationActivityLight main;

    /** The process's singletons outlive a test under Robolectric; a device starts each run anew. */
    @Before
    public void newProcess() throws Exception {
        reset(BrowserSettings.class, "instance", "prefs");
        reset(StatsReporter.class, "instance");
        reset(SiteDatabase.class, "instance");
        reset(Class.forName("com.qihoo.hao360.db.NavigationDbHelper"), "instance");
        reset(MessageCenter.class, "instance");
        reset(ModuleRegistry.class, "instance");
        // the daily report ran today, unless a test says otherwise
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putLong(LAST_RUN, System.currentTimeMillis()).commit();
    }

    private static void reset(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    NavigationActivityLight startMain() {
        main = Robolectric.buildActivity(NavigationActivityLight.class).setup().get();
        idle();
        return main;
    }

    WebView web() {
        return main.getWebView();
    }

    /** The page the WebView shows now, as a device's WebView would report it. */
    void showPage(String url) {
        web().loadUrl(url);
    }

    /** The home page calls the app through its bridge. */
    void bridge(String json) {
        showPage(HOME);
        ((RunJavaScript) shadowOf(web()).getJavascriptInterface("myjs")).runOnAndroidJavaScript(json);
        idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The offered browser, as the device would have it installed; returns its launcher. */
    static ComponentName installBrowser() {
        PackageInfo info = new PackageInfo();
        info.packageName = AppUtils.BROWSER_PACKAGE;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(AppUtils.BROWSER_PACKAGE, "com.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        return launcher;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits, looping the main thread, for work that the app runs on its own threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean()
                && System.currentTimeMillis() < end;) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static String text(int resId) {
        return app().getString(resId);
    }
}
