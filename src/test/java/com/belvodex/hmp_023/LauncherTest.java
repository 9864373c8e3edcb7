/*
 * Launches the app through its welcome screen and checks where a known device and an unknown
 * device end up.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.belvodex.hmp_023.activity.PLoginActivity;
import com.belvodex.hmp_login.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start. `mvn -B test -Dtest=LauncherTest#start` is the start command: it runs the
 * launcher against the stand-in server, prints the screen it reaches and saves it as
 * target/screens/start.png.
 */
public class LauncherTest extends AppTest {

    @Test
    public void start() throws Exception {
        // A known device passes the launcher and reaches the login screen, whose device line shows
        // its id.
        PLoginActivity login = startToLogin();
        System.out.println("Screen: " + login.getClass().getSimpleName() + " " + texts(login));
        savePng(login, "start");
        assertShows(login, "设备：PAD-1010-01");
    }

    @Test
    public void refusedDeviceStaysOnLauncherWithServerMessage() {
        // An ANDROID_ID the server does not know gets the device refused.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "unknown-device");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal message is shown both as a toast and as the last text on the screen.
        assertEquals(ShadowToast.getTextOfLatestToast(), texts(welcome).get(texts(welcome).size() - 1));
        // No further activity is started, so the launcher stays open.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
