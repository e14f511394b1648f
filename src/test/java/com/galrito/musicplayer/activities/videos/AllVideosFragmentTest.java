/*
 * Checks that the AllVideosFragment tab lists songs from the media store, each with its duration
 * and with its artist and the second tag joined by " | ". It also checks that a tap opens
 * MusicPlayerActivity with the tapped position and the full list of songs.
 */
package com.galrito.musicplayer.activities.videos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galrito.musicplayer.R;
import com.galrito.musicplayer.TestMedia;
import com.galrito.musicplayer.activities.MusicPlayerActivity;
import com.galrito.musicplayer.model.VideoItem;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class AllVideosFragmentTest extends MediaListCase {

    @Test
    public void listsSongsAndOpensPlayerOnTappedOne() throws Exception {
        TestMedia.song("Music", "one.mp3", 185000, "Ann", "First");
        File two = TestMedia.song("Music", "two.mp3", 60000, "Bob", "Second");
        start(AllVideosFragment.class, R.id.PhoneVideoList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("one.mp3", text(row(0), R.id.txtTitle));
        assertEquals("Ann | First", text(row(0), R.id.txt_music_info));
        // 185000 ms is 185 s, shown as 03:05.
        assertEquals("03:05", text(row(0), R.id.txtduration));
        row(1).performClick();
        Intent intent = started(MusicPlayerActivity.class);
        assertEquals(1, intent.getIntExtra("ITEM_POSITION", -1));
        // The whole list goes to the player, not only the tapped song.
        List<VideoItem> songs = intent.getParcelableArrayListExtra("FOLDER_ITEMS");
        assertEquals(2, songs.size());
        assertEquals(two.getPath(), songs.get(1).getPath());
    }
}
