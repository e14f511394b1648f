/*
 * Robolectric tests of the main screen's three tabs and of the action mode that long presses start
 * on the videos tab. Before each test, makeVideos fills a fresh media store with two videos in
 * Movies. The static launch, row and open helpers are shared with the other screens' tests, which
 * reach their screens by tapping a row as a user would.
 */
package com.galrito.musicplayer.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galrito.musicplayer.R;
import com.galrito.musicplayer.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        return shown(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Idling the main looper runs the work posted during setup, such as laying out the lists, so
     * rows exist before anything looks them up.
     */
    private static MainActivity shown(ActivityController<MainActivity> screen) {
        shadowOf(getMainLooper()).idle();
        return screen.get();
    }

    /** The row at position of a tab's list: 0 folders, 1 videos, 2 music. */
    static View row(MainActivity main, int tab, int position) {
        // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager
        // id>:<position>, so this tag finds the tab's fragment without holding a reference to it.
        String pagerTag = "android:switcher:" + R.id.view_pager + ":" + tab;
        View page = main.getSupportFragmentManager().findFragmentByTag(pagerTag).getView();
        // The videos and music pages are the list itself, while the folders page holds its list
        // inside a layout under folderListView.
        RecyclerView list = page instanceof RecyclerView ? (RecyclerView) page : page.findViewById(R.id.folderListView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of a tab and starts the screen that the tap sent for. */
    static <T extends Activity> ActivityController<T> open(int tab, int position, Class<T> screen) {
        MainActivity main = launch();
        row(main, tab, position).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        // The tap must have asked for the expected screen, and that same intent, extras included,
        // then starts it.
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, sent).setup();
    }

    private File second;

    @Before
    public void makeVideos() throws Exception {
        TestMedia.install();
        TestMedia.video("Movies", "a.mp4", 60000);
        // Kept so a delete can be checked against the file shown at row 1.
        second = TestMedia.video("Movies", "b.mp4", 60000);
    }

    private void longPress(MainActivity main, int position) {
        row(main, 1, position).performLongClick();
        // The idle lets the action mode's title and the selection follow the press before they are
        // read.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsFoldersVideosAndMusicTabs() {
        ViewPager pager = launch().findViewById(R.id.view_pager);
        String[] titles = {"Folders", "Videos", "Music"};
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(getMainLooper()).idle();
            // The pager's first child is the title strip, and its child 1 is the title of the page
            // now shown.
            TextView current = (TextView) ((ViewGroup) pager.getChildAt(0)).getChildAt(1);
            assertEquals(titles[i], current.getText().toString());
        }
    }

    @Test
    public void selectedVideosAreSharedOrDeletedFromTheActionMode() throws Exception {
        MainActivity main = launch();
        longPress(main, 0);
        longPress(main, 1);
        assertEquals("2 selected", main.actionMode.getTitle());

        // Menu item 1 shares all selected videos in one ACTION_SEND_MULTIPLE intent, one stream
        // each; item 2 first asks for confirmation in a dialog.
        main.actionMode.getMenu().performIdentifierAction(1, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        main.actionMode.getMenu().performIdentifierAction(2, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Closing the bar must also clear the adapter's selection.
        main.findViewById(androidx.appcompat.R.id.action_mode_close_button).performClick();
        assertNull(main.actionMode);
        assertTrue(main.videosFragment.videoAdapter.getSelectedItems().isEmpty());
    }

    @Test
    public void actionModeEndsWhenNothingIsLeftSelected() throws Exception {
        MainActivity main = launch();
        longPress(main, 0);
        longPress(main, 1);
        // A long press on a selected row unselects it: presses on 0, 1 and 1 leave one selected,
        // and then pressing 0 leaves none, which ends the action mode.
        longPress(main, 1);
        assertEquals("1 selected", main.actionMode.getTitle());
        longPress(main, 0);
        assertNull(main.actionMode);
        // With no action mode, a tap plays the video instead of selecting it.
        row(main, 1, 0).performClick();
        assertEquals(VideoViewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        longPress(main, 1);
        main.actionMode.getMenu().performIdentifierAction(2, 0);
        // Confirming the delete removes row 1's file from storage and ends the action mode.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(main.actionMode);
        assertFalse(second.exists());
    }

    /** A turn of the device recreates the screen with the restored tabs. */
    @Test
    public void longPressStartsTheActionModeAfterTheScreenIsRecreated() throws Exception {
        Bundle state = new Bundle();
        // The bundle carries the saved fragments, so the new screen gets restored tab fragments
        // rather than fresh ones, and their long presses must still reach the activity's action
        // mode.
        Robolectric.buildActivity(MainActivity.class).setup().pause().saveInstanceState(state).stop().destroy();
        MainActivity main = shown(Robolectric.buildActivity(MainActivity.class).setup(state));
        longPress(main, 0);
        assertEquals("1 selected", main.actionMode.getTitle());
    }
}
