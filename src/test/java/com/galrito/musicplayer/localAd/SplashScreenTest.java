/*
 * Runs the splash screen against an AdSettingsServer that answers the settings request with a
 * chosen status and body. Each run checks that the splash ends by opening tap-to-start and
 * finishing. The answer arrives off the main thread, so splash polls the main looper in small
 * steps with real sleeps until a start is recorded or 20 seconds pass. Successful answers are
 * checked through the static AdConfig fields, which LocalAdScreens restores after each test.
 */
package com.galrito.musicplayer.localAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import host.AdSettingsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends LocalAdScreens {

    private AdSettingsServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs a splash against a settings service answering status and body, until it opens the next screen. */
    private void splash(int status, String body) throws Exception {
        // Each run gets a new server, and the one from the previous run is stopped first.
        if (server != null) {
            server.stop();
        }
        server = new AdSettingsServer(status, body);
        // The splash sends its request to this server.
        AdConfig.adServiceUrl = server.url();
        ActivityController<HDMUSIC_Splash_Screen> splash = Robolectric.buildActivity(HDMUSIC_Splash_Screen.class).setup();
        long end = System.currentTimeMillis() + 20000;
        // peek leaves the start recorded, so started below can still check it.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 100 ms and sleeps 10 ms of real time so the request
            // can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The splash starts tap-to-start with FLAG_ACTIVITY_NO_ANIMATION as its only flag.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, started(HDMUSIC_TapToStartActivity.class).getFlags());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void fetchesSettingsThenOpensTapToStartOnceAdMobAnswers() throws Exception {
        splash(200, AdSettingsServer.settingsFile());
        // The request posts the app's package name as a form field.
        assertEquals("packagename=com.galrito.musicplayer", server.requestBodies.get(0));
        // Values from the settings file are copied into AdConfig.
        assertEquals("admob", AdConfig.adNetwork);
        assertEquals("stand-in-admob-interstitial", AdConfig.admobInterstitialId);
        assertEquals("stand-in-appnext-interstitial-1", AdConfig.appnextInter1);
    }

    @Test
    public void otherNetworksOpenTapToStartAfterTheirAnswerOrAtOnce() throws Exception {
        // Each pair is the value written into the file and the network expected in AdConfig. " fb
        // " is trimmed to "fb", and "Appnext" keeps its case.
        String[][] networks = {{" fb ", "fb"}, {"Appnext", "Appnext"}, {"none", "none"}};
        for (String[] network : networks) {
            // Only the quoted "admob" value in the settings file is replaced.
            splash(200, AdSettingsServer.settingsFile().replace("\"admob\"", "\"" + network[0] + "\""));
            assertEquals(network[1], AdConfig.adNetwork);
        }
    }

    @Test
    public void settingsWithNoAdToLoadOpenTapToStart() throws Exception {
        // A failed flag, an empty data array, and an entry naming only the network each still end
        // at tap-to-start.
        for (String settings : new String[] {"{\"success\": 0}", "{\"success\": 1, \"data\": []}",
                "{\"success\": 1, \"data\": [{\"check_ad\": \"admob\"}]}"}) {
            splash(200, settings);
        }
    }

    @Test
    public void failedRequestOrNoNetworkOpensTapToStart() throws Exception {
        // A 500 status with a JSON object, a JSON array or plain text each still leads to
        // tap-to-start.
        for (String error : new String[] {"{\"error\": 1}", "[1]", "Server error"}) {
            splash(500, error);
        }

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tap-to-start comes after a delay on the main looper.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(HDMUSIC_Splash_Screen.class).setup();
        // Nothing is started at 900 ms, and tap-to-start is started once the clock reaches 1000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        started(HDMUSIC_TapToStartActivity.class);

        // Again without a network, but with the looper run while SDK_INT reads 21; the activity
        // itself was created at the real level.
        Robolectric.buildActivity(HDMUSIC_Splash_Screen.class).setup();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21); // as on API level 21
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        } finally {
            // Restored in finally so the changed static field can't reach later tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        started(HDMUSIC_TapToStartActivity.class);
    }
}
