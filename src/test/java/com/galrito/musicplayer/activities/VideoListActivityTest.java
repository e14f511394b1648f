/*
 * Robolectric test of a folder's screen: the first folder of the folders tab lists only that
 * folder's videos, and a video tapped there plays with those videos as its play list.
 */
package com.galrito.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.musicplayer.R;
import com.galrito.musicplayer.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Test
    public void tappedVideoPlaysWithTheFolderAsPlayListAfterALongPressToo() throws Exception {
        TestMedia.install();
        TestMedia.video("Movies", "a.mp4", 60000);
        // Made between the two Movies videos, so a list of two shows that other folders' files are
        // left out.
        TestMedia.video("Clips", "x.mp4", 60000);
        TestMedia.video("Movies", "b.mp4", 60000);
        VideoListActivity folder = MainActivityTest.open(0, 0, VideoListActivity.class).get();
        RecyclerView list = folder.findViewById(R.id.video_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // a long press selects nothing here: the next tap plays
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(folder).getNextStartedActivity();
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        assertEquals("b.mp4", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        // Two, not three: the player's list is the folder's videos, not all videos.
        assertEquals(2, player.videoList.size());
    }
}
