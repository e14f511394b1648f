/*
 * Tests the exit screen with the two trending apps set up by LocalAdScreens, each test opening it
 * with the "fb" ad network. Each grid cell opens its app's store page. The yes button leads to a
 * full-screen confirmation whose own yes finishes the screen, and no returns to the tap-to-start
 * screen.
 */
package com.galrito.musicplayer.localAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest extends LocalAdScreens {

    /** With Facebook ads, whose stand-in views take no room, so the grid gets its share of the screen. */
    private HDMUSIC_AdViewExitActivity exitScreen() {
        return open(HDMUSIC_AdViewExitActivity.class, "fb");
    }

    @Test
    public void trendingCellOpensItsStorePageMarketFirst() {
        RecyclerView grid = exitScreen().findViewById(R.id.ad_recycle_view_trending);
        assertEquals("Two", ((TextView) grid.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        grid.getChildAt(1).performClick();
        // Tapping a cell first tries the market-scheme store link for its package.
        assertEquals("market://details?id=pkg.two", startedView().getDataString());

        // With only a browser present the market-scheme link can't be resolved, so the cell falls
        // back to the http store page.
        browserOnly();
        grid.getChildAt(0).performClick();
        assertEquals(STORE_PAGE + "pkg.one", startedView().getDataString());
    }

    @Test
    public void yesOpensFullScreenConfirmationWhoseYesFinishesTheApp() {
        HDMUSIC_AdViewExitActivity screen = exitScreen();
        screen.findViewById(R.id.exit_yes).performClick();
        idle();
        Dialog confirmation = ShadowDialog.getLatestDialog();
        WindowManager.LayoutParams window = confirmation.getWindow().getAttributes();
        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        // The confirmation fills the whole display in both directions.
        assertEquals(display.widthPixels, window.width);
        assertEquals(display.heightPixels, window.height);

        // A full back key press, down then up, leaves the confirmation open.
        confirmation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirmation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(confirmation.isShowing());

        // Its own yes closes it and finishes the exit screen.
        confirmation.findViewById(R.id.final_yes).performClick();
        assertFalse(confirmation.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backDoesNothingAndNoReturnsToTapToStart() {
        HDMUSIC_AdViewExitActivity screen = exitScreen();
        // Back neither finishes the screen nor starts another.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        screen.findViewById(R.id.exit_no).performClick();
        // No starts tap-to-start with FLAG_ACTIVITY_CLEAR_TOP as its only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(HDMUSIC_TapToStartActivity.class).getFlags());
    }
}
