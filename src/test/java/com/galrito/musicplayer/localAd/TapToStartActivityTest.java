/*
 * Robolectric tests drive the tap-to-start screen, opened through the LocalAdScreens helpers with
 * an ad network name, and check what each button starts. Each test clicks or touches a view, lets
 * the main looper run where a posted step must happen first, then reads the started intent from
 * the application shadow. The ad classes on the test classpath answer every load with no fill, so
 * the screen is checked in its no-ad state for each network.
 */
package com.galrito.musicplayer.localAd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.musicplayer.R;
import com.galrito.musicplayer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TapToStartActivityTest extends LocalAdScreens {

    private HDMUSIC_TapToStartActivity start(String network) {
        return open(HDMUSIC_TapToStartActivity.class, network);
    }

    /**
     * Clicks the local more-apps button and idles so the dialog it opens is showing, then returns
     * that dialog's grid; callers read ShadowDialog.getLatestDialog() only after this call.
     */
    private RecyclerView openMoreApps(HDMUSIC_TapToStartActivity screen) {
        screen.findViewById(R.id.local_moreapp).performClick();
        idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.ad_recycle_view);
    }

    @Test
    public void startOpensMainWithEachNetworkWhoseAdsAnswerNoFill() {
        // After the click, the AdMob banner container still holds exactly one child, so a no-fill
        // answer leaves the added view in place.
        LinearLayout admobBanner = start("AdMob").findViewById(R.id.l_adview);
        admobBanner.getRootView().findViewById(R.id.btn_taptostart).performClick();
        started(MainActivity.class);
        assertEquals(1, admobBanner.getChildCount());

        start("fb").findViewById(R.id.btn_taptostart).performClick();
        started(MainActivity.class);

        // For appnext the banner view stays VISIBLE after no fill, and the screen shows the "No
        // ads" toast.
        View appnextBanner = start("appnext").findViewById(R.id.banner1);
        appnextBanner.getRootView().findViewById(R.id.btn_taptostart).performClick();
        started(MainActivity.class);
        assertEquals(View.VISIBLE, appnextBanner.getVisibility());
        assertEquals("No ads", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressVibratesAndOpensMainOnce() {
        View button = start("admob").findViewById(R.id.btn_taptostart);
        // Both events share this down time, so the view takes them as one gesture; idling one
        // second before ACTION_UP outlasts the long-press timeout, so the long-press action runs
        // before the release.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        started(MainActivity.class);
        // No second activity may follow: the long press and the release together start
        // MainActivity once, and the vibrator runs for 400 ms.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(400, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() {
        start("admob").findViewById(R.id.btn_shareapp).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share link:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("HD Video and Music Player", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Subject and text are matched exactly, including the two spaces after the colon.
        assertEquals("Install this cool application:  https://play.google.com/store/apps/details?id=com.galrito.musicplayer",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensMarketElseWebStorePage() {
        View moreApps = start("admob").findViewById(R.id.btn_moreapp);
        moreApps.performClick();
        // The first click expects a market: URI with exactly the no-history, new-document and
        // multiple-task flags.
        Intent market = startedView();
        assertEquals("market://details?id=com.galrito.musicplayer", market.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK,
                market.getFlags());

        // After browserOnly() the same button is expected to open STORE_PAGE followed by the
        // package name instead.
        browserOnly();
        moreApps.performClick();
        assertEquals(STORE_PAGE + "com.galrito.musicplayer", startedView().getDataString());
    }

    @Test
    public void trendingCellsOpenTheirStorePageMarketFirst() {
        HDMUSIC_TapToStartActivity screen = start("fb");
        RecyclerView grid = screen.findViewById(R.id.ad_recycle_view_trending);
        // Child 1 of the trending grid opens pkg.two by market URI; in the more-apps dialog, which
        // holds two cells, child 0 opens pkg.one through the web page once browserOnly() is in
        // effect.
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=pkg.two", startedView().getDataString());

        browserOnly();
        RecyclerView dialogGrid = openMoreApps(screen);
        assertEquals(2, dialogGrid.getChildCount());
        dialogGrid.getChildAt(0).performClick();
        assertEquals(STORE_PAGE + "pkg.one", startedView().getDataString());
    }

    @Test
    public void backClosesMoreAppsDialogElseOpensExitScreen() {
        HDMUSIC_TapToStartActivity screen = start("admob");
        openMoreApps(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first back press only dismisses the open dialog and starts nothing; the second, with
        // no dialog left, starts the exit screen with FLAG_ACTIVITY_NO_ANIMATION and leaves this
        // activity unfinished.
        screen.onBackPressed();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        screen.onBackPressed();
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, started(HDMUSIC_AdViewExitActivity.class).getFlags());
        assertFalse(screen.isFinishing());
    }
}
