/*
 * Drives the folders tab of MainActivity through Robolectric. Each test puts videos into the test
 * media store, reads the folder rows, and follows taps into VideoListActivity and back. openFolder
 * records the intent of the folder screen it opens in folderScreen, and back delivers a result for
 * that same intent, so back must follow an openFolder call. The folder-screen test swaps the
 * shared list field to the screen's own list so the inherited row and option helpers act there. It
 * then swaps it back before returning to the tab.
 */
package com.galrito.musicplayer.activities.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.musicplayer.R;
import com.galrito.musicplayer.TestMedia;
import com.galrito.musicplayer.activities.VideoListActivity;
import com.galrito.musicplayer.model.VideoItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllFoldersFragmentTest extends MediaListCase {

    /**
     * Root under which the test folders live. Expected paths are built from it, so "Movies/a.mp4"
     * is expected as root plus "/Movies/a.mp4".
     */
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Kept so one test can compare its path and another can delete its row from the store
     * directly.
     */
    private File b;
    private Intent folderScreen;

    /**
     * Two videos in Movies (60 s and 90 s) and one in Clips (30 s), giving the two folders every
     * test below expects.
     */
    private void startWithVideos() throws Exception {
        TestMedia.video("Movies", "a.mp4", 60000);
        b = TestMedia.video("Movies", "b.mp4", 90000);
        TestMedia.video("Clips", "c.mp4", 30000);
        start(AllFoldersFragment.class, R.id.folderListView);
    }

    /** Taps the row and returns the paths of the folder's videos that VideoListActivity gets. */
    private List<String> openFolder(int position) {
        row(position).performClick();
        folderScreen = started(VideoListActivity.class);
        List<String> paths = new ArrayList<>();
        for (VideoItem video : folderScreen.<VideoItem>getParcelableArrayListExtra("FOLDER_ITEMS")) {
            // Each item carries its position in the handed-over list as its index: 0 for the
            // first, 1 for the second.
            assertEquals(paths.size(), video.getIndex());
            paths.add(video.getPath());
        }
        return paths;
    }

    @Test
    public void listsFoldersAndOpensTappedOne() throws Exception {
        startWithVideos();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Movies", text(row(0), R.id.folder_name));
        // The count text is singular for one video and plural otherwise, as the Clips row below
        // shows.
        assertEquals("2 videos", text(row(0), R.id.no_of_videos));
        assertEquals("Clips", text(row(1), R.id.folder_name));
        assertEquals("1 video", text(row(1), R.id.no_of_videos));
        assertEquals(Arrays.asList(root + "/Movies/a.mp4", b.getPath()), openFolder(0));
    }

    @Test
    public void showsEmptyMessageWithoutVideos() {
        start(AllFoldersFragment.class, R.id.folderListView);
        // With an empty store the list is hidden, and the empty_message view beside it, found
        // through the list's parent, is shown.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.empty_message).getVisibility());
    }

    @Test
    public void propertiesShowFolderTotals() throws Exception {
        startWithVideos();
        option(0, R.id.folder_options, 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Movies", text(dialog, R.id.dialog_title));
        // For a folder the location is the directory holding it, root, not the folder's own path.
        assertEquals(root.getPath(), text(dialog, R.id.file_location));
        // The durations are added: 60 s + 90 s = 150 s, shown as 02:30.
        assertEquals("02:30", text(dialog, R.id.file_duration));
        // Size and file count are also totals over the folder's two videos.
        assertEquals("2 KB", text(dialog, R.id.file_size));
        assertEquals("2", text(dialog, R.id.no_of_files));
    }

    @Test
    public void renameChecksNameThenRenamesFolderAndItsVideos() throws Exception {
        startWithVideos();
        // "Movies" is the unchanged name, "Clips" the taken one and "Films" the new one.
        renameRow(0, R.id.folder_options, "Movies", "Clips", "Films");
        assertFalse(new File(root, "Movies").exists());
        assertTrue(new File(root, "Films/b.mp4").exists());
        // Before any reload the renamed row keeps its place at row 0.
        assertEquals("Films", text(row(0), R.id.folder_name));
        assertEquals(Arrays.asList(root + "/Films/a.mp4", root + "/Films/b.mp4"), openFolder(0));
        // the media scanner is told of each video's new file
        List<Uri> scanned = new ArrayList<>();
        // Every broadcast the app sent is collected, and b's new file only has to be among their
        // data URIs.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            scanned.add(broadcast.getData());
        }
        assertTrue(scanned.contains(Uri.fromFile(new File(root, "Films/b.mp4"))));
        // the store now holds the new paths, its newest rows, so the folder is listed last
        back(Activity.RESULT_OK);
        assertEquals("Films", text(row(1), R.id.folder_name));
        assertEquals(Arrays.asList(root + "/Films/a.mp4", root + "/Films/b.mp4"), openFolder(1));
    }

    /** The folder screen last opened ends with this result, which the tab gets. */
    private void back(int result) {
        // Robolectric hands the tab's activity the result for folderScreen, and idling runs the
        // reload this sets off.
        shadowOf(activity).receiveResult(folderScreen, result, null);
        idle();
    }

    @Test
    public void folderScreenOptionsActOnItsVideosAndTheTabReloadsOnReturn() throws Exception {
        startWithVideos();
        openFolder(0);
        // The folder screen is built from the recorded intent, so it gets Movies' two videos, a
        // and b.
        VideoListActivity screen = Robolectric.buildActivity(VideoListActivity.class, folderScreen).setup().get();
        RecyclerView folders = list;
        // From here the helpers act on the folder screen's list. checkPermissionAsked takes the
        // activity from the list's context, so it checks the request on this screen.
        list = screen.findViewById(R.id.video_list);
        option(0, R.id.video_options, 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For a single video the location is the file's full path.
        assertEquals(root + "/Movies/a.mp4", text(dialog, R.id.file_location));

        checkPermissionAsked(1, R.id.video_options, 1);
        // Renames b with "b" unchanged, "a" taken and "m" new, leaving m.mp4.
        renameRow(1, R.id.video_options, "b", "a", "m");
        option(1, R.id.video_options, 1);
        assertEquals(null, rename("film")); // the base name "m" goes, the "m" of ".mp4" stays
        assertEquals("film.mp4", text(row(1), R.id.txtTitle));
        // Deletes a, so only film.mp4 remains and it moves to position 0.
        option(0, R.id.video_options, 2);
        confirm();
        assertEquals(1, list.getAdapter().getItemCount());
        row(0).performClick();
        // The player gets the position in the shrunk list, 0.
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("ITEM_POSITION", -1));

        // The screen has set RESULT_OK, which back then forwards to the tab.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        list = folders;
        back(Activity.RESULT_OK);
        // After the reload Movies, holding only film.mp4, is listed second.
        assertEquals("1 video", text(row(1), R.id.no_of_videos));
        assertEquals(Arrays.asList(root + "/Movies/film.mp4"), openFolder(1));
    }

    @Test
    public void deleteRemovesFolderVideosFromStoreAndList() throws Exception {
        startWithVideos();
        checkPermissionAsked(0, R.id.folder_options, 2);
        // b was deleted meanwhile (from the videos tab): the folder's other videos still go
        app.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{b.getPath()});
        // Deletes the Movies row; its remaining videos leave the store even though b's row is
        // already gone.
        option(0, R.id.folder_options, 2);
        confirm();
        // Only c's row is left in the store.
        assertEquals(Arrays.asList(root + "/Clips/c.mp4"), storedPaths(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Clips", text(row(0), R.id.folder_name));
    }
}
