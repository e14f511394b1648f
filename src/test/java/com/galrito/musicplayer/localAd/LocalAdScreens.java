/*
 * Base of the tests of the splash, tap-to-start and exit screens. Before each test it saves every
 * public field of AdConfig and the contents of MyApplication.appList, then fills the list with two
 * apps, "One" and "Two". After each test it writes those values back, so static settings one test
 * changes don't carry into the next. open sets the ad network before building the screen, and the
 * started helpers read the next recorded activity start.
 */
package com.galrito.musicplayer.localAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.galrito.musicplayer.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the tests of the splash, tap-to-start and exit screens share: two trending apps in
 * MyApplication.appList and the static AdConfig, both put back as they were after each test.
 */
abstract class LocalAdScreens {

    /**
     * The package name is appended to this prefix.
     */
    static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=";

    Application app;
    /**
     * Values are read with a null receiver, so the public fields are taken as static.
     */
    private final Map<Field, Object> savedConfig = new HashMap<>();
    private final List<MyApplication.TrendingItem> savedApps = new ArrayList<>();

    @Before
    public void fillTrendingApps() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Field field : AdConfig.class.getFields()) {
            savedConfig.put(field, field.get(null));
        }
        savedApps.addAll(MyApplication.appList);
        // Cleared first so the screens see exactly these two apps, "One" at position 0 and "Two"
        // at 1.
        MyApplication.appList.clear();
        MyApplication.appList.add(new MyApplication.TrendingItem("One", "pkg.one", null));
        MyApplication.appList.add(new MyApplication.TrendingItem("Two", "pkg.two", null));
    }

    @After
    public void restore() throws Exception {
        for (Map.Entry<Field, Object> saved : savedConfig.entrySet()) {
            saved.getKey().set(null, saved.getValue());
        }
        MyApplication.appList.clear();
        MyApplication.appList.addAll(savedApps);
    }

    <T extends Activity> T open(Class<T> screen, String network) {
        // Set before the activity is built so its creation reads this network.
        AdConfig.adNetwork = network;
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Moves the main looper clock on by 100 ms, running the tasks due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The next activity the app started, checked to be the given screen. */
    Intent started(Class<?> screen) {
        // Consumes the recorded start, so the next call sees the one after it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    Intent startedView() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Only the action is checked here; callers compare the data URI.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next;
    }

    /** A device with a browser but no store app: only http pages can be opened. */
    void browserOnly() {
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // A start that no activity can resolve now fails instead of being recorded, so the
        // market-scheme link fails while http pages open.
        shadowOf(app).checkActivities(true);
    }
}
