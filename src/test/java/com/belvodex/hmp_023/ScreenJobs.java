/*
 * Base of screen tests that keep activities open across a test. Before each test it fakes the
 * device: the media player accepts any source and records it in PLAYED, and a content provider
 * under the authority "media" answers scans. Activities handed out through main or keep are
 * collected in OPEN and taken through pause, stop and destroy after each test. The other helpers
 * read views, wait while simulated time passes on the main looper, scroll lists, send touches and
 * trigger pull-to-refresh.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvodex.hmp_023.activity.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers of FeedbackJobsTest and CollectionHistoryJobsTest: the device's part, tabs, lists, gestures. */
public abstract class ScreenJobs extends AppTest {
    /**
     * Activities to close after the current test; it is static and is emptied after each closing.
     */
    static final List<Activity> OPEN = new ArrayList<>();
    /**
     * Data sources given to the media player in this test; emptied before each test.
     */
    static final List<DataSource> PLAYED = new ArrayList<>();

    /** The device's media store: scanning a file gives the file back. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Every call, whatever the method name, answers with a Bundle whose EXTRA_STREAM is a file
         * URI of the path passed as arg.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The device's part: its media player plays any sound (noted in PLAYED), its media store scans files. */
    @Before
    public void device() {
        PLAYED.clear();
        // Every source is accepted as a sound of 100 ms that is prepared at once (delay 0), and it
        // is recorded first.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { PLAYED.add(ds); return new ShadowMediaPlayer.MediaInfo(100, 0); });
        // "media" is the media store's authority, so the app's media store calls reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Closes the screens as Android would, which frees the app's shared fragments for the next test. */
    @After
    public void closeScreens() throws Exception {
        // The instrumentation is looked up by class name through reflection at run time.
        Instrumentation in = (Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
                .getMethod("getInstrumentation").invoke(null);
        for (Activity a : OPEN) {
            // Pause, stop, destroy is Android's order. A failure is caught per activity, so the
            // remaining screens are still closed.
            try {
                in.callActivityOnPause(a);
                in.callActivityOnStop(a);
                in.callActivityOnDestroy(a);
            } catch (RuntimeException leftBrokenByAFailedTest) {
            }
        }
        OPEN.clear();
        // Runs the tasks posted while the activities were destroyed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in and records the activity so that it is closed after the test.
     */
    MainActivity main(String user, String password) {
        return keep(login(user, password));
    }

    static <T extends Activity> T keep(T a) {
        OPEN.add(a);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Lets time pass on the main thread (frames, delayed taps). */
    static void settle(long ms) {
        // Advances the main looper's clock by ms and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** waitFor, with time passing on the screen meanwhile. */
    static void until(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll first lets 20 ms pass, so animations and delayed posts progress while
            // waitFor checks.
            settle(20);
            return condition.getAsBoolean();
        });
    }

    static void tab(MainActivity main, int i) {
        ((RecyclerView) main.findViewById(R.id.menurcycle)).getChildAt(i).findViewById(R.id.ViewGroup).performClick();
        settle(300);
    }

    /** The list's i-th row view, once it is there. */
    static View row(Activity a, int list, int i) {
        RecyclerView l = (RecyclerView) a.findViewById(list);
        // Waits until the list has laid out more than i children.
        waitFor("row " + i, () -> l.getChildCount() > i);
        return l.getChildAt(i);
    }

    /** Scrolls the list to its end (which loads the next pages) until these texts show. */
    static void scrollToEnd(Activity a, int list, String... shown) {
        RecyclerView l = (RecyclerView) a.findViewById(list);
        until("the end showing " + Arrays.toString(shown), () -> {
            // Each poll scrolls a long way down again, so every page that loads gives a new end to
            // reach, until all texts are shown.
            l.scrollBy(0, 100000);
            return texts(l).containsAll(Arrays.asList(shown));
        });
    }

    /** Scroll events at the list's end that come before the next page does: that one page is asked for. */
    static void scrollsBeforeNextPage(Activity a, int list, Object page) throws Exception {
        RecyclerView l = (RecyclerView) a.findViewById(list);
        // Reads the page object's private PIndex field before and after the scrolling.
        Field p = page.getClass().getDeclaredField("PIndex");
        p.setAccessible(true);
        int before = (int) p.get(page);
        // Three rounds of reaching the end and moving back one pixel give several scroll events at
        // the end before a page can arrive. Example: PIndex 1 before may become 2, but 3 fails.
        for (int i = 0; i < 3; i++) {
            l.scrollBy(0, 100000);
            l.scrollBy(0, -1);
        }
        assertTrue("asked for page " + p.get(page) + " after " + before, (int) p.get(page) <= before + 1);
    }

    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // A single event at (5, 5) with equal down and event times and no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    /** Pull to refresh: the spinner (animated only as the screen is drawn) ends by calling the listener. */
    static void pull(Activity a, int swipeId) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(swipeId);
        // The private listener field is read through reflection; setRefreshing puts the layout
        // into its refreshing state, and onRefresh is then called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
