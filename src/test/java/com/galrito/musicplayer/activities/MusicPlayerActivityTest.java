/*
 * Robolectric tests of the music player opened by tapping a row of the music tab, over three songs
 * of 1, 2 and 3 seconds with different artists and albums. Playback time is advanced by idling the
 * main looper for a given span.
 */
package com.galrito.musicplayer.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galrito.musicplayer.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    @Before
    public void makeSongs() throws Exception {
        TestMedia.install();
        TestMedia.song("Music", "a.mp3", 1000, "Ann", "First");
        TestMedia.song("Music", "b.mp3", 2000, "Bob", "Second");
        TestMedia.song("Music", "c.mp3", 3000, "Cid", "Third");
    }

    private void assertShows(MusicPlayerActivity player, String title, String info, String button) {
        assertEquals(title, player.titleText.getText().toString());
        assertEquals(info, player.infoText.getText().toString());
        assertEquals(button, player.playPauseButton.getText().toString());
        // The button reads Pause exactly when the player is playing, so the label and the player
        // state are checked together.
        assertEquals(button.equals("Pause"), player.mediaPlayer.isPlaying());
    }

    private void play(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsTheTappedSongPausesAndGoesOnToTheNext() {
        ActivityController<MusicPlayerActivity> screen = MainActivityTest.open(2, 1, MusicPlayerActivity.class);
        MusicPlayerActivity player = screen.get();
        assertShows(player, "b.mp3", "Bob | Second", "Pause");

        player.playPauseButton.performClick();
        // While paused, five seconds pass without the song moving on.
        play(5000);
        assertShows(player, "b.mp3", "Bob | Second", "Play");
        player.playPauseButton.performClick();
        // After resuming, 2000 ms covers all of b.mp3, so the player goes on to c.mp3 and keeps
        // playing.
        play(2000);
        assertShows(player, "c.mp3", "Cid | Third", "Pause");

        screen.pause().stop().destroy();
        // Destroying the screen releases its MediaPlayer, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }

    @Test
    public void lastSongStopsAtItsEnd() {
        MusicPlayerActivity player = MainActivityTest.open(2, 2, MusicPlayerActivity.class).get();
        // c.mp3 is the last song, so at its end playback stops on it instead of wrapping to the
        // first.
        play(3000);
        assertShows(player, "c.mp3", "Cid | Third", "Play");
    }
}
