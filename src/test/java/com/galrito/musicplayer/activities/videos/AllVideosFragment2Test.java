/*
 * Drives the videos tab of MainActivity (AllVideosFragment2) through listing with durations and
 * saved progress, properties, rename, delete, multi-select sharing, and the list handed to the
 * player. assertPlays checks a tap through the ITEM_POSITION extra and the shared
 * MyApplication.videoList. Every change made in the list must therefore also reach that shared
 * list. assertStored compares both the row count and the store's paths in order.
 */
package com.galrito.musicplayer.activities.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galrito.musicplayer.MyApplication;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.TestMedia;
import com.galrito.musicplayer.activities.VideoViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

public class AllVideosFragment2Test extends MediaListCase {

    private File a;
    private File holiday;
    private File c;

    /**
     * Rows come out in insertion order: a, holiday, c.
     */
    private void startWithVideos() throws Exception {
        a = TestMedia.video("Movies", "a.mp4", 60000);
        holiday = TestMedia.video("holiday", "holiday.mp4", 120000);
        c = TestMedia.video("Movies", "c.mp4", 30000);
        // A saved position of 30000 ms keyed by holiday's path; commit writes it before the tab
        // starts loading.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(holiday.getPath(), 30000).commit();
        start(AllVideosFragment2.class, R.id.PhoneVideoList);
    }

    /** Taps the row and checks that the player is started on the given file. */
    private void assertPlays(int position, File file) {
        row(position).performClick();
        // The player gets only a position, and the video itself is looked up in the application's
        // shared list.
        int index = started(VideoViewActivity.class).getIntExtra("ITEM_POSITION", -1);
        assertEquals(file.getPath(), ((MyApplication) app).videoList.get(index).getPath());
    }

    private void assertStored(File... files) {
        assertEquals(files.length, list.getAdapter().getItemCount());
        // Arrays.toString of the files and the list's toString both give "[path, path]", so this
        // checks the store's paths and their order.
        assertEquals(Arrays.toString(files), storedPaths(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).toString());
    }

    @Test
    public void listsVideosAndPlaysTappedOne() throws Exception {
        startWithVideos();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("a.mp4", text(row(0), R.id.txtTitle));
        assertEquals("01:00", text(row(0), R.id.txtduration));
        // a has no saved position, so its progress row is hidden.
        assertEquals(View.GONE, row(0).findViewById(R.id.progress_layout).getVisibility());
        // The thumbnail view carries Glide's target tag, showing an image load was started for it.
        assertNotNull(row(0).findViewById(R.id.imgIcon).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertEquals("holiday.mp4", text(row(1), R.id.txtTitle));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.progress_layout).getVisibility());
        // 30000 of holiday's 120000 ms is 25%.
        assertEquals("25%", text(row(1), R.id.progress_percent));
        // The seek bar's progress is in milliseconds.
        assertEquals(30000, ((SeekBar) row(1).findViewById(R.id.progress_seekbar)).getProgress());
        assertPlays(1, holiday);
    }

    @Test
    public void propertiesShowFileDetails() throws Exception {
        startWithVideos();
        // Keys 18 and 19 are read as width and height, giving "1280 x 720".
        ShadowMediaMetadataRetriever.addMetadata(a.getPath(), 18, "1280");
        ShadowMediaMetadataRetriever.addMetadata(a.getPath(), 19, "720");
        option(0, R.id.video_options, 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The title drops the extension.
        assertEquals("a", text(dialog, R.id.dialog_title));
        assertEquals("a.mp4", text(dialog, R.id.file_name));
        assertEquals(a.getPath(), text(dialog, R.id.file_location));
        assertEquals("01:00", text(dialog, R.id.file_duration));
        assertEquals("1 KB", text(dialog, R.id.file_size));
        assertEquals("1280 x 720", text(dialog, R.id.file_resolution));

        // Reading c's metadata throws, yet the dialog still opens, with an empty resolution.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(c.getPath()), new IllegalArgumentException());
        option(2, R.id.video_options, 0); // a file that can't be read
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("c.mp4", text(dialog, R.id.file_name));
        assertEquals("", text(dialog, R.id.file_resolution));
    }

    @Test
    public void renameChecksNameThenRenamesFileAndRow() throws Exception {
        startWithVideos();
        // beach.mp4 exists only on disk, not in the store, so the taken-name check looks at the
        // files in the folder.
        assertTrue(new File(holiday.getParent(), "beach.mp4").createNewFile());
        // "holiday" is unchanged, "beach" taken and "mp" new.
        renameRow(1, R.id.video_options, "holiday", "beach", "mp");
        option(1, R.id.video_options, 1);
        assertEquals(null, rename("trip")); // the base name "mp" goes, the "mp" of ".mp4" stays
        File trip = new File(holiday.getParent(), "trip.mp4");
        assertTrue(trip.exists());
        assertEquals("trip.mp4", text(row(1), R.id.txtTitle));
        // The player's list also carries the renamed path.
        assertPlays(1, trip);
    }

    @Test
    public void aRecreatedListHandsThePlayerEachVideoOnce() throws Exception {
        startWithVideos();
        FragmentManager manager = activity.getSupportFragmentManager();
        // Index 1 of the manager's fragments is taken as the videos tab.
        Fragment tab = manager.getFragments().get(1);
        manager.beginTransaction().detach(tab).commitNow(); // its view goes, as when paged away
        manager.beginTransaction().attach(tab).commitNow();
        // The attached tab has a new view, so the list is looked up again.
        list = tab.getView().findViewById(R.id.PhoneVideoList);
        idle();
        assertPlays(2, c);
        // Rebuilding the view must leave three videos in the shared list, not add them a second
        // time.
        assertEquals(3, ((MyApplication) app).videoList.size());
    }

    @Test
    public void deleteRemovesVideoFromStoreAndList() throws Exception {
        startWithVideos();
        checkPermissionAsked(0, R.id.video_options, 2);
        // Deletes a, then c below, and after each the store and the list shrink in step.
        option(0, R.id.video_options, 2);
        confirm();
        assertStored(holiday, c);
        option(1, R.id.video_options, 2);
        confirm();
        assertStored(holiday);
        // With one video left, position 0 in the player's list is holiday.
        assertPlays(0, holiday);
    }

    @Test
    public void longPressSelectsRowsToShareAndDelete() throws Exception {
        startWithVideos();
        row(0).performLongClick();
        row(1).performClick(); // while selecting, a tap selects too
        // No screen is started by that tap.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Selected rows are drawn grey, 0xFFCCCCCC, and the others white.
        assertEquals(0xFFCCCCCC, ((ColorDrawable) row(1).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) row(2).getBackground()).getColor());
        // Idling lets the action mode started by the long press reach activity.actionMode.
        idle();
        assertNotNull(activity.actionMode);
        // Menu item 1 shares the selection.
        activity.actionMode.getMenu().performIdentifierAction(1, 0);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("video/*", share.getType());
        // The two selected files in row order, as content URIs from the app's FileProvider
        // authority.
        assertEquals(Arrays.asList(FileProvider.getUriForFile(app, "com.galrito.musicplayer.provider", a),
                FileProvider.getUriForFile(app, "com.galrito.musicplayer.provider", holiday)),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // Menu item 2 deletes the selection once confirmed.
        activity.actionMode.getMenu().performIdentifierAction(2, 0);
        confirm();
        assertStored(c);
        assertPlays(0, c);
    }
}
