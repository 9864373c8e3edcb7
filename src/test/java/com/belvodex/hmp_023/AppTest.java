/*
 * Sets up each test the way the app would start on a tablet. A StubServer listens on the port from
 * the api_url resource, the ANDROID_ID and a connected Wi-Fi network are put into the shadows, and
 * static app state is reset. The helpers work by idling the main looper until a condition holds,
 * so replies that background work posts to the main thread are delivered before anything is
 * asserted.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.hmp_023.activity.MainActivity;
import com.belvodex.hmp_023.activity.PLoginActivity;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.service.ElectronicFenceService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_login.activity.WelcomeActivity;
import com.tt.android.receiver.TTNetWorkStateReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the job tests: the stand-in server on the port of the app's API root setting with fresh
 * seed data, and the device's part (its id, a Wi-Fi connection) set as a tablet would have it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * The ANDROID_ID every test puts into the settings, so getDeviceId_2 and the deviceId query
     * parameter carry it.
     */
    public static final String DEVICE_ID = "a1b2c3d4e5f60001";

    protected StubServer server;
    protected Context app;

    @Before
    public void startServerAndDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Uri.getPort gives -1 when api_url has no explicit port, so the resource must name one
        // for the server to match.
        server = StubServer.start(Uri.parse(app.getString(R.string.api_url)).getPort());
        // Set before any activity is built, so the very first request already carries the id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        setWifi(true);
        // the tablet plays the tab press sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Resets static app state left over from the previous test before this one builds an
        // activity.
        newProcess();
    }

    /**
     * A fresh process: the app keeps its fragments in static singletons, and static observers and
     * flags, which outlive a test under Robolectric.
     */
    protected static void newProcess() throws Exception {
        // Lists compiled fragment classes from the build output folder. The path is relative to
        // the working directory, and list() returns null when the folder is missing.
        for (String n : new File("target/classes/com/belvodex/hmp_023/fragment").list()) {
            Class<?> c = Class.forName("com.belvodex.hmp_023.fragment." + n.replace(".class", ""));
            for (Field f : c.getDeclaredFields()) {
                // Only static fields typed as their own class are cleared, so singletons of that
                // form start empty; one kept under another type stays.
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        ((List<?>) ReflectionHelpers.getStaticField(TTNetWorkStateReceiver.class, "observers")).clear();
        GlobleAPP.OutNetworkConnect = false;
        ElectronicFenceService.inElectronicFence = false;
        ElectronicFenceService.action_polygon = false;
        AppBaseActivity.inElectronicFence = false;
    }

    @After
    public void stopServer() {
        // Stopped after each test so the next one can listen on the same port again.
        server.stop();
    }

    protected void setWifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no active network: getNetInfo returns null, so the app reads it as offline.
        // Only the shadow changes; no connectivity broadcast is sent.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper (and so the results of background work) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Allows up to 20 seconds in total, checking after each looper idle, with 10 ms sleeps so
        // background threads can finish.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the activity starts another one, and opens that one as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        // A one-element array, because the lambda cannot assign a local; each poll takes the next
        // started intent off the shadow's queue.
        waitFor(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // Built from the started intent so its extras arrive; setup brings it to the resumed,
        // visible state.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Turns the tablet: Android makes the activity again from its saved state. Returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn(T a) {
        // The controller is read from a private field of the shadow, so this works only for
        // activities Robolectric built. recreate runs the save and restore cycle.
        ActivityController<T> c = ReflectionHelpers.getField(shadowOf(a), "controller");
        return c.recreate().get();
    }

    /** Lays the list out and returns the row's view (scrolled into view). */
    public static View row(RecyclerView rv, int pos) {
        waitFor("row " + pos, () -> {
            rv.scrollToPosition(pos);
            // Measured and laid out by hand each round at the qualifiers' 1280 by 800, since a
            // RecyclerView only makes view holders for rows placed in a layout pass.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1280, 800);
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static void waitForToast(String text) {
        // Only the latest toast counts; a matching toast followed by another one does not match.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The launcher, as the program starts: device login, then the login screen. */
    protected PLoginActivity startToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return next(welcome, PLoginActivity.class);
    }

    /** From the start to the main screen, logged in as the given employee. */
    protected MainActivity login(String user, String password) {
        PLoginActivity login = startToLogin();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.Login).performClick();
        return next(login, MainActivity.class);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, since the recursion stops here.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews are skipped; buttons and edit fields are TextViews, so their text is
        // collected too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static void assertShows(Activity a, String text) {
        // The failure message lists every visible text, to show what was there instead.
        assertTrue(text + " not in " + texts(a), texts(a).contains(text));
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void savePng(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        // The window must already be laid out, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // Drawing gives real pixels because the class runs with native graphics; PNG ignores
            // the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
