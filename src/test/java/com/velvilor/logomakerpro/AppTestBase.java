/*
 * Base class for the app's Robolectric tests. One ContentServer runs per test class: it starts
 * before the first test and stops after the last one. After each test, Glide is torn down and the
 * server is started again if a test stopped it, so every test begins with the server up on the
 * same port. The helpers drive the app: launching the home activity, running the main looper until
 * a condition holds, starting the activity an earlier one asked for, clicking views and tapping
 * RecyclerView items.
 */
package com.velvilor.logomakerpro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvilor.logomakerpro.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.ContentServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the content stand-in and starts the app as Android's launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static ContentServer server;
    /**
     * Kept from the first start so that serverUp can reopen the same port after serverDown has
     * cleared server.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start();
        port = server.getPort();
    }

    @AfterClass
    public static void stopServer() {
        serverDown();
    }

    @After
    public void tearDown() throws Exception {
        // Clears Glide's singleton, so caches and any GlideBuilder a test installed with
        // Glide.init do not carry into the next test.
        Glide.tearDown();
        serverUp();
    }

    protected static void serverDown() {
        // The null check lets serverDown run twice; stopServer still works after a test already
        // stopped the server.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts the stand-in again on the port that the proxy setting names. */
    protected static void serverUp() throws Exception {
        if (server == null) {
            server = ContentServer.start(port);
        }
    }

    /** Launches the launcher activity and lets the splash pass. */
    protected static MainActivity launchHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Moves the paused looper's clock on 7 seconds; HomeTest shows the splash hides between
        // 6.9 and 7.1 seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        return home;
    }

    /** Runs the main looper, with short sleeps for the network and worker threads, until done. */
    protected static void idleUntil(BooleanSupplier done) {
        // Allows 15 seconds, then fails with "timed out" if the condition still does not hold.
        idleUntil(done, 15000);
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void idleUntil(BooleanSupplier done, long millis) {
        // Uses wall-clock time, not looper time, because network and worker threads run in real
        // time.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            try {
                // The 10 ms sleep gives background threads time to post their results before the
                // next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs tasks posted after the last check; this also happens when the loop ended by timeout
        // or never ran.
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the activity that from asked for last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Consumes the next started intent, so each follow needs its own start. If no activity was
        // started, the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so clicking a view without one
        // fails the test.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the item at the given adapter position. */
    protected static void tapItem(RecyclerView recyclerView, int position) {
        // Waits until the item has been laid out and has a view holder.
        idleUntil(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        View item = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // Centre of the item in the RecyclerView's coordinates; for example, an item with left 0
        // and width 200 gives x = 100.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point go through the RecyclerView's own touch
        // dispatch, as a finger tap would.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click on ACTION_UP, so the looper must idle before the tap's handler
        // runs.
        shadowOf(getMainLooper()).idle();
    }
}
