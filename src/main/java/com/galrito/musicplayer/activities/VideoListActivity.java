package com.galrito.musicplayer.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.musicplayer.MyApplication;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.activities.adapters.VideoListAdapter;
import com.galrito.musicplayer.dialogs.FilePropertiesDialog;
import com.galrito.musicplayer.model.VideoInfo;
import com.galrito.musicplayer.model.VideoItem;
import com.galrito.musicplayer.util.MediaUtils;
import com.galrito.musicplayer.view_controllers.ItemActionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The videos of one folder (FOLDER_ITEMS); a tap plays the folder from that video on. A row's
 * options act on its video as the Videos tab's do; after a rename or a delete the result is
 * RESULT_OK, so that the folders tab reloads.
 */
public class VideoListActivity extends Activity implements ItemActionListener {

    ArrayList<VideoItem> videos;
    RecyclerView videoList;
    VideoListAdapter videoAdapter;

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        videos = getIntent().getParcelableArrayListExtra("FOLDER_ITEMS");

        videoList = findViewById(R.id.video_list);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows the list itself, so a delete here is a delete there.
        videoAdapter = new VideoListAdapter(this, (ArrayList) videos, this);
        videoList.setAdapter(videoAdapter);
    }

    @Override
    public void onItemClick(int position, View view) {
        ((MyApplication) getApplication()).videoList = videos;
        Intent intent = new Intent(this, VideoViewActivity.class);
        intent.putExtra("ITEM_POSITION", position);
        startActivity(intent);
    }

    /**
     * This screen has nothing to do with a selection: the one the press starts ends once the
     * adapter has handled the press, and taps play again.
     */
    @Override
    public void onItemLongClick(int position, View view) {
        videoList.post(new Runnable() {
            public void run() {
                videoAdapter.refresh();
            }
        });
    }

    /** Menu rows are 0 Properties, 1 Rename, 2 Delete; rename and delete need the storage permission. */
    @Override
    public void onOptionsClick(int position, View view) {
        final ListPopupWindow popup = new MediaUtils().createPopupMenu(this, view);
        final VideoItem videoItem = videos.get(position);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View itemView, int which, long id) {
                if (which == 0) {
                    showVideoInfo(videoItem);
                } else if (which == 1 && checkStoragePermission()) {
                    showRenameDialog(videoItem);
                } else if (which == 2 && checkStoragePermission()) {
                    createDeleteDialog(videoItem).show();
                }
                popup.dismiss();
            }
        });
        popup.show();
    }

    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    private void showVideoInfo(VideoItem videoItem) {
        VideoInfo videoInfo = new VideoInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoItem.getPath());
            videoInfo.setResolution(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    + " x " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // A file that can't be read shows its other properties, with no resolution.
        }
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoInfo.setName(videoItem.getDisplayName());
        videoInfo.setPath(videoItem.getPath());
        videoInfo.setDuration(MediaUtils.formatDuration(videoItem.getDuration()));
        videoInfo.setSize(MediaUtils.formatSize(videoItem.getSize()));
        new FilePropertiesDialog(this, videoInfo);
    }

    /** The dialog stays open while an error is shown; an unchanged name closes it. */
    private void showRenameDialog(final VideoItem videoItem) {
        final EditText editText = new EditText(this);
        final String baseName = videoItem.getDisplayName().replaceFirst("\\.[^.]*$", "");
        final AlertDialog renameDialog = new MediaUtils().createRenameDialog(this, baseName, editText);
        editText.setSelection(editText.getText().length());
        renameDialog.show();
        renameDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String newName = editText.getText().toString().trim();
                File file = new File(videoItem.getFolderPath(), videoItem.getDisplayName());
                File renamed = new File(videoItem.getFolderPath(), newName + videoItem.getDisplayName().substring(baseName.length()));
                if (newName.isEmpty()) {
                    editText.setError("Invalid input");
                } else if (newName.equals(baseName)) {
                    renameDialog.dismiss();
                } else if (renamed.exists()) {
                    editText.setError("File name already exists");
                } else if (!file.renameTo(renamed)) {
                    editText.setError("Invalid format");
                } else {
                    videoItem.setDisplayName(renamed.getName());
                    videoItem.setPath(renamed.getPath());
                    videoItem.setFileName(renamed.getName());
                    // The old and the new path are scanned so the media store can drop the old
                    // entry and index the renamed file.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(renamed)));
                    videoAdapter.notifyDataSetChanged();
                    Toast.makeText(VideoListActivity.this, "Renamed file to: " + newName, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    renameDialog.dismiss();
                }
            }
        });
    }

    /** The video goes when the media store drops its row; the indexes after it move up. */
    private AlertDialog createDeleteDialog(final VideoItem videoItem) {
        return new AlertDialog.Builder(this).setTitle("Delete").setMessage("Do you want to delete following video?\n " + videoItem.getDisplayName()).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                if (getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{videoItem.getPath()}) > 0) {
                    videos.remove(videoItem);
                    for (int k = 0; k < videos.size(); k++) {
                        videos.get(k).setFolderIndex(k);
                    }
                    videoAdapter.notifyDataSetChanged();
                    Toast.makeText(VideoListActivity.this, "Deleted: " + videoItem.getDisplayName(), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                }
            }
        }).setNegativeButton("cancel", null).create();
    }
}
