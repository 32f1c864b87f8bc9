/*
 * Builds the launcher activity from a MAIN/LAUNCHER intent and prints its class and the first url
 * its WebView loaded. It then drives the activity to visible and advances the main looper 14
 * seconds, so delayed tasks posted during start get to run. Next it reports whether the splash is
 * still attached and which screen, if any, was started. In native graphics mode it also draws the
 * window into target/start-screen.png.
 */
package com.qihoo.hao360;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start: runs the launcher activity as the launcher would, runs the splash out and
 * prints what the screen loaded. Not a test; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.qihoo.hao360", NavigationActivityLight.class.getName());
        ActivityController<NavigationActivityLight> controller =
                Robolectric.buildActivity(NavigationActivityLight.class, launch).create();
        NavigationActivityLight activity = controller.get();
        System.out.println("main screen: " + activity.getClass().getSimpleName());
        System.out.println("page loaded: " + shadowOf(activity.getWebView()).getLastLoadedUrl());
        controller.start().postCreate(null).resume().visible();
        // Runs every task posted within 14 s of looper time without real waiting, well past the
        // splash's four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        System.out.println("splash shown after 14 s: " + (activity.splashView.getParent() != null));
        // Takes the first started activity off the shadow's queue, or gets null when none was
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("screen opened over it: " + (next == null ? "none" : next.getComponent().getClassName()));
        // Only native graphics mode draws real pixels, so the screenshot is skipped in any other
        // mode.
        if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
            View root = activity.getWindow().getDecorView();
            // The decor view has a size only after visible(). The qualifiers give 360x640 dp at
            // mdpi, where one dp is one pixel, so the bitmap is 360x640 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        }
    }
}
