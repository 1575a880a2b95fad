/*
 * Launches whatever activity the manifest names as launcher, runs the main looper long enough for
 * startup work to settle, and renders the window to a 1080x1920 PNG. The content server starts
 * first, so its proxy settings are in place before the app makes any request. It is stopped in the
 * finally block even if launching or drawing throws.
 */
package com.velvilor.logomakerpro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubs.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the content stand-in and launches the app under Robolectric as Android's launcher
 * does, lets the splash pass and writes the home screen to target/home.png.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start();
        try {
            String packageName = RuntimeEnvironment.getApplication().getPackageName();
            // The launcher is found through the package manager, not named in code, so this keeps
            // working if the entry activity changes.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // A hundred rounds of 100 ms advance the main looper by 10 seconds of simulated time.
            // The short real sleeps give worker threads time to post their results between rounds.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            View root = activity.getWindow().getDecorView();
            // Measures and lays out the root explicitly at the bitmap's size, so the drawing fills
            // exactly 1080x1920.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/home.png")) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen of " + launcher.getName() + " written to target/home.png");
        } finally {
            server.stop();
        }
    }
}
