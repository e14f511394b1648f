/*
 * Robolectric tests for the floating video service, which shows a video in a window over other
 * apps. Before each test the shared video list is filled, and the service is created and started
 * with ITEM_POSITION 1 and START_FROM 12000 ms. The tests find the window among the views the
 * window manager holds, press its buttons, and check that closing removes the window and stops the
 * service, and that expanding hands the current position to VideoViewActivity.
 */
package com.galrito.musicplayer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.galrito.musicplayer.MyApplication;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.activities.VideoViewActivity;
import com.galrito.musicplayer.activities.VideoViewActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private ServiceController<FloatingViewService> controller;

    @Before
    public void startPopUp() {
        VideoViewActivityTest.fillList(app);
        Intent popUp = new Intent(app, FloatingViewService.class)
                .putExtra("ITEM_POSITION", 1).putExtra("START_FROM", 12000);
        // startCommand(0, 1) delivers start id 1; the second test later sends the player's intent
        // as start id 2.
        controller = Robolectric.buildService(FloatingViewService.class, popUp).create().startCommand(0, 1);
    }

    /** The floating window over other apps, or null. */
    private View window() {
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Only the view containing floating_video counts, so any other window the manager holds is
        // skipped.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (view.findViewById(R.id.floating_video) != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * A closed pop-up means both that its view is gone from the window manager and that the
     * service stopped itself.
     */
    private void assertClosed() {
        assertNull(window());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void playsTheItemFromStartFromAndExpandsToThePlayerThere() {
        VideoView video = window().findViewById(R.id.floating_video);
        // Item 1 of the list is played from START_FROM; the expanded player later shows its title,
        // b.mp4.
        assertEquals(app.videoList.get(1).getPath(), shadowOf(video).getVideoPath());
        assertEquals(12000, video.getCurrentPosition());
        assertTrue(video.isPlaying());

        video.seekTo(15000); // it has played on to 0:15
        // Expanding passes the current position, 15000 after the seek rather than the initial
        // 12000, and the intent carries FLAG_ACTIVITY_NEW_TASK because a service starts it.
        window().findViewById(R.id.floating_expand).performClick();
        assertClosed();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertTrue((player.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, player).setup().get();
        assertEquals("b.mp4", ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
        assertEquals(15000, ((VideoView) activity.findViewById(R.id.videoView)).getCurrentPosition());
    }

    @Test
    public void closeOrOpeningThePlayerEndsThePopUp() {
        window().findViewById(R.id.floating_close).performClick();
        assertClosed();

        // startPopUp runs again for a fresh service and controller; opening the player for item 0
        // starts a service intent, which is handed to the pop-up and must close it.
        startPopUp();
        Robolectric.buildActivity(VideoViewActivity.class, VideoViewActivityTest.player(app, 0)).setup();
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertClosed();
    }
}
