/*
 * Drives the app screen by screen inside a Robolectric run. It starts the server that
 * ServerFiles.start builds over a data folder and opens the first activity. Each screen runs for
 * three seconds of looper time, and its window is then drawn into a PNG. The loop then opens
 * whatever activity that screen started next. The server is stopped in a finally block, so a
 * failing screen still releases it.
 */
package com.ui.monyapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ui.monyapp.testing.PostUrlWebViewShadow;
import com.ui.monyapp.testing.ServerFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unpa.server.StandInServer;

/**
 * The start command (README): starts the app under Robolectric from its launcher, or from the
 * activity that -Dstart.activity names, with the stand-in server serving -Dunpa.data and the app's
 * permissions granted (-Dgrant.permissions=false: not), follows the
 * screens it opens and saves a screenshot of each under target/screens/. Not a test: surefire runs
 * it only when named with -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostUrlWebViewShadow.class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    /**
     * Caps the walk so that screens which keep opening each other cannot loop forever.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void run() throws Exception {
        File out = new File(System.getProperty("screens.dir", "target/screens"));
        out.mkdirs();
        StandInServer server = ServerFiles.start(new File(System.getProperty("unpa.data", "stubs/server-data")));
        if (Boolean.parseBoolean(System.getProperty("grant.permissions", "true"))) {
            // As a person who answers yes to each permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        }
        try {
            String first = System.getProperty("start.activity", "");
            // With start.activity empty, the launcher intent is used. A name starting with "."
            // gets the package prepended: ".view.splash.SplashActivity" becomes
            // "com.ui.monyapp.view.splash.SplashActivity".
            Intent intent = first.isEmpty()
                    ? RuntimeEnvironment.getApplication().getPackageManager()
                            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                    : new Intent().setClassName(RuntimeEnvironment.getApplication(),
                            first.startsWith(".") ? "com.ui.monyapp" + first : first);
            // The walk stops when a screen started no activity, because the next intent is then
            // null, or after MAX_SCREENS screens.
            for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                run(Duration.ofSeconds(3));
                // Example: screen 3 showing SplashActivity is saved as "03-SplashActivity.png", so
                // the files sort in the order they were opened.
                File png = new File(out, String.format("%02d-%s.png", screen, type.getSimpleName()));
                save(activity.getWindow().getDecorView(), png);
                System.out.println("screen " + screen + ": " + type.getName() + " -> " + png);
                // Takes the intent this screen fired, if any, for the next round.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("requests served: " + server.requests());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for the given app time, letting background requests finish meanwhile. */
    private static void run(Duration time) throws InterruptedException {
        // Three seconds give 60 steps of 50 ms of looper time, each followed by 25 ms of real
        // sleep. That is about 1.5 s of wall time, during which background threads can deliver
        // results to the looper.
        for (long ms = 0; ms < time.toMillis(); ms += 50) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private static void save(View view, File png) throws IOException {
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // still yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
