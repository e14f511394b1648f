/*
 * Lists every video the MediaStore reports in a RecyclerView and handles per-item info, rename,
 * delete, multi-delete and share, plus opening the player behind an optional interstitial ad.
 * loadVideos runs the query and buildVideoList fills two lists that hold the same VideoItem
 * objects: videoItems backs the adapter and is indexed by adapter position, while allVideos is
 * handed to the player through the application object. Each item's position field is its index in
 * allVideos, and renumberVideos keeps it so after removals. A tap stores selectedPosition, then
 * either shows a loaded interstitial, whose close callback starts VideoViewActivity with that
 * position, or starts the player at once. The ad objects are set up in onViewCreated after
 * loadVideos, so that must happen before onItemClick.
 */
package com.galrito.musicplayer.activities.videos;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.galrito.musicplayer.MyApplication;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.activities.MainActivity;
import com.galrito.musicplayer.activities.VideoViewActivity;
import com.galrito.musicplayer.activities.adapters.VideoListAdapter;
import com.galrito.musicplayer.model.VideoItem;
import com.galrito.musicplayer.model.VideoInfo;
import com.galrito.musicplayer.dialogs.FilePropertiesDialog;
import com.galrito.musicplayer.util.MediaUtils;
import com.galrito.musicplayer.localAd.AdConfig;
import com.galrito.musicplayer.view_controllers.ItemActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The adapter reports taps, long taps and options clicks back through ItemActionListener, always
 * with adapter positions.
 */
public class AllVideosFragment2 extends Fragment implements ItemActionListener {
    /**
     * Assigned in loadVideos only when at least one video is found, and read by the rename,
     * delete, share and refresh paths.
     */
    public VideoListAdapter videoAdapter;
    /**
     * Obtained through managedQuery, so the activity manages the cursor's lifecycle rather than
     * this fragment.
     */
    private Cursor videoCursor;
    RecyclerView videoRecyclerView;
    /**
     * Row count of the last query; buildVideoList reads no rows when it is zero.
     */
    int videoCount = 0;
    /**
     * Typed as Object, so entries are cast to VideoItem when read; the multi-delete loop checks
     * instanceof before casting.
     */
    ArrayList<Object> videoItems = new ArrayList<>();
    /**
     * Same objects as videoItems, and each item's getPosition() must equal its index here for the
     * rename and delete lookups to hit the right entry.
     */
    ArrayList<VideoItem> allVideos = new ArrayList<>();
    private InterstitialAd facebookInterstitial;
    private Interstitial appnextInterstitial;
    /**
     * Adapter position of the last tapped item; onItemClick returns before starting the player
     * when an ad is shown, so the ad close callbacks read it from here.
     */
    int selectedPosition;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Menu row 0 shows info, 1 renames and 2 deletes. Rename and delete run only when storage
     * permission is already granted; otherwise checkStoragePermission requests it and the action
     * is dropped for this tap. The popup is dismissed whichever row is picked.
     */
    private void showPopupMenu(View view, int position) {
        final ListPopupWindow listPopupWindow = new MediaUtils().createPopupMenu(getActivity(), view);
        final VideoItem videoItem = (VideoItem) this.videoItems.get(position);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View itemView, int which, long id) {
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2 && AllVideosFragment2.this.checkStoragePermission()) {
                            AllVideosFragment2.this.createDeleteDialog(videoItem, position).show();
                        }
                    } else if (AllVideosFragment2.this.checkStoragePermission()) {
                        AllVideosFragment2.this.showRenameDialog(videoItem, position);
                    }
                } else {
                    AllVideosFragment2.this.showVideoInfo(view, videoItem, position);
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Only builds the dialog; the caller shows it. The lists change only when the MediaStore
     * delete reports at least one removed row, so a failed delete just closes the dialog.
     */
    private AlertDialog createDeleteDialog(final VideoItem videoItem, final int position) {
        return new AlertDialog.Builder(getActivity()).setTitle("Delete").setMessage("Do you want to delete following video?\n " + videoItem.getDisplayName()).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                if (AllVideosFragment2.this.deleteVideoFile(videoItem)) {
                    // allVideos is indexed by the item's position, while videoItems is indexed by
                    // the adapter position. The positions after it are renumbered to match.
                    AllVideosFragment2.this.allVideos.remove(videoItem.getPosition());
                    AllVideosFragment2.this.videoItems.remove(position);
                    // Only allVideos is renumbered; since videoItems holds the same objects, the
                    // adapter's items see the new positions too.
                    renumberVideos();
                    AllVideosFragment2.this.videoAdapter.notifyDataSetChanged();
                    Toast.makeText(AllVideosFragment2.this.getActivity(), "Deleted: " + videoItem.getDisplayName(), Toast.LENGTH_SHORT).show();
                }
                dialogInterface.dismiss();
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        }).create();
    }

    /**
     * After a removal each item's position is its index in allVideos again.
     */
    private void renumberVideos() {
        // Removing index 2 from items at positions 0 to 4 leaves the old items 3 and 4 at indices
        // 2 and 3, and this loop sets their positions to 2 and 3.
        for (int k = 0; k < allVideos.size(); k++) {
            allVideos.get(k).setPosition(k);
        }
    }

    private boolean deleteVideoFile(VideoItem videoItem) {
        // Deletes the MediaStore row whose DATA column equals the item's path; a path with no
        // matching row gives a count of 0 and returns false.
        return getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{videoItem.getPath()}) > 0;
    }

    private void showRenameDialog(final VideoItem videoItem, final int position) {
        final EditText editText = new EditText(getActivity());
        // Everything before the last '.' is the editable base name, so "clip.mp4" gives "clip"; a
        // display name with no dot is the base name whole.
        final String baseName = videoItem.getDisplayName().replaceFirst("\\.[^.]*$", "");
        final AlertDialog renameDialog = new MediaUtils().createRenameDialog(getActivity(), baseName, editText);
        // Puts the cursor after the prefilled base name so typing appends to it.
        editText.setSelection(editText.getText().length());
        renameDialog.show();
        // The listener is set after show() because getButton returns null before the dialog has
        // been created. Overriding the positive button keeps the dialog open on an error; only
        // shouldDismiss closes it.
        renameDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean shouldDismiss = false;
                String newName = editText.getText().toString().trim();
                // Folder path plus display name rebuilds the current file location that renameTo
                // moves from.
                File oldFile = new File(videoItem.getFolderPath(), videoItem.getDisplayName());
                oldFile.setWritable(true);
                // The base name is replaced, keeping the extension: base "clip", input "trip" turns
                // "clip.mp4" into "trip.mp4".
                File newFile = new File(videoItem.getFolderPath(), newName + videoItem.getDisplayName().substring(baseName.length()));
                // Checks run in order: empty input shows an error, an unchanged name just closes,
                // an existing target or a failed renameTo shows an error, and only then are the
                // lists updated. Typing "clip" for "clip.mp4" closes with no rename.
                if (newName.isEmpty()) {
                    editText.setError("Invalid input");
                } else if (newName.equals(baseName)) {
                    shouldDismiss = true;
                } else if (newFile.exists()) {
                    editText.setError("File name already exists");
                } else if (!oldFile.renameTo(newFile)) {
                    editText.setError("Invalid format");
                } else {
                    ((VideoItem) AllVideosFragment2.this.videoItems.get(position)).setDisplayName(newFile.getName());
                    ((VideoItem) AllVideosFragment2.this.videoItems.get(position)).setPath(newFile.getPath());
                    ((VideoItem) AllVideosFragment2.this.videoItems.get(position)).setFileName(newFile.getName());
                    VideoItem renamedItem = (VideoItem) AllVideosFragment2.this.videoItems.get(position);
                    // getPosition() is the item's index in allVideos (set in buildVideoList and
                    // renumbered after deletes), which is how the matching entry is found.
                    AllVideosFragment2.this.allVideos.get(renamedItem.getPosition()).setDisplayName(renamedItem.getDisplayName());
                    AllVideosFragment2.this.allVideos.get(renamedItem.getPosition()).setPath(renamedItem.getPath());
                    // Both paths are sent to the media scanner so it revisits the old location as
                    // well as the new file.
                    AllVideosFragment2.this.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFile)));
                    AllVideosFragment2.this.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
                    AllVideosFragment2.this.videoAdapter.notifyDataSetChanged();
                    // The toast shows the typed base name, without the kept extension.
                    Toast.makeText(AllVideosFragment2.this.getContext(), "Renamed file to: " + newName, Toast.LENGTH_SHORT).show();
                    shouldDismiss = true;
                }
                if (shouldDismiss) {
                    renameDialog.dismiss();
                }
            }
        });
    }

    private void initAppnextAd() {
        // The first ad is loaded as soon as the object is created, so a tap can find one ready.
        this.appnextInterstitial = new Interstitial(getActivity(), AdConfig.appnextInterstitialId);
        this.appnextInterstitial.loadAd();
        this.appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            public void adClicked() {
            }
        });
        this.appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            // The player opens only after the ad closes, at selectedPosition, and a new ad is
            // loaded so a later tap can show one.
            public void onAdClosed() {
                Intent intent = new Intent(AllVideosFragment2.this.getActivity(), VideoViewActivity.class);
                ((MyApplication) AllVideosFragment2.this.getActivity().getApplication()).videoList = AllVideosFragment2.this.allVideos;
                intent.putExtra("ITEM_POSITION", AllVideosFragment2.this.selectedPosition);
                AllVideosFragment2.this.startActivityForResult(intent, 100);
                AllVideosFragment2.this.appnextInterstitial.loadAd();
            }
        });
        this.appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            public void adError(String str) {
                // Load or show errors are shown to the user as a toast with the library's message.
                Toast.makeText(AllVideosFragment2.this.getActivity(), "" + str, Toast.LENGTH_SHORT).show();
            }
        });
        this.appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            public void adLoaded(String str, AppnextAdCreativeType appnextAdCreativeType) {
            }
        });
    }

    /**
     * Rebuilds both lists from a fresh query and wires the RecyclerView only when there is at
     * least one video; with none, a toast is shown and the RecyclerView gets no adapter.
     */
    private void loadVideos() {
        System.gc();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        // No selection, arguments or sort order are passed, so every external video row is
        // returned in the provider's default order.
        this.videoCursor = getActivity().managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        this.videoCount = this.videoCursor.getCount();
        buildVideoList();
        if (this.videoItems.size() <= 0) {
            Toast.makeText(getActivity(), "No videos found", Toast.LENGTH_LONG).show();
            return;
        }
        this.videoAdapter = new VideoListAdapter(getActivity(), this.videoItems, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        this.videoRecyclerView.setLayoutManager(linearLayoutManager);
        this.videoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.videoRecyclerView.setAdapter(this.videoAdapter);
    }

    /**
     * Called once during setup and again after each ad closes, so a loaded ad is kept ready
     * between taps.
     */
    private void requestAdmobAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.build();
        this.admobInterstitial.loadAd(adRequest);
    }

    /**
     * Rebuilds videoItems and allVideos from the cursor, with the same VideoItem objects in both.
     * Each item's position is its row index, starting at 0.
     */
    private void buildVideoList() {
        // Fresh list objects replace the old ones, so a reference taken before this call still
        // points at the previous lists.
        this.videoItems = new ArrayList<>();
        this.allVideos = new ArrayList<>();
        if (this.videoCursor != null && this.videoCount > 0) {
            int i = 0;
            // A fresh cursor starts before the first row, so moveToNext visits every row once, and
            // i counts them from 0.
            while (this.videoCursor.moveToNext()) {
                VideoItem videoItem = new VideoItem();
                String path = this.videoCursor.getString(this.videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String displayName = this.videoCursor.getString(this.videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                videoItem.setId(this.videoCursor.getInt(this.videoCursor.getColumnIndex(MediaStore.Video.Media._ID)));
                videoItem.setSize(this.videoCursor.getLong(this.videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                videoItem.setDuration(this.videoCursor.getInt(this.videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                videoItem.setPosition(i);
                videoItem.setDisplayName(displayName);
                videoItem.setPath(path);
                // The folder is the path with "/" plus the display name removed, so
                // "/sdcard/Movies/clip.mp4" with display name "clip.mp4" gives "/sdcard/Movies".
                videoItem.setFolderPath(path.replace("/" + displayName, ""));
                // The file name is the text after the last '/', "clip.mp4" in the example above.
                videoItem.setFileName(videoItem.getPath().substring(videoItem.getPath().lastIndexOf("/") + 1));
                this.videoItems.add(videoItem);
                this.allVideos.add(videoItem);
                i++;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container; the layout holds the PhoneVideoList
        // RecyclerView that onViewCreated looks up.
        return layoutInflater.inflate(R.layout.fragment_all_videos, viewGroup, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 100 with RESULT_OK sends the task to the background.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getActivity().moveTaskToBack(true);
        }
    }

    @Override
    public void onOptionsClick(int position, View view) {
        // The adapter reports the options button of a row; the popup is anchored to that view.
        showPopupMenu(view, position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int grantResult = grantResults[0];
    }

    /**
     * The RecyclerView must be found before loadVideos, which sets its layout manager and adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.videoRecyclerView = view.findViewById(R.id.PhoneVideoList);
        loadVideos();
        // The configured network decides which interstitial is prepared
        if (AdConfig.adNetwork.equalsIgnoreCase("admob")) {
            initAdmobAd();
        } else if (AdConfig.adNetwork.equalsIgnoreCase("fb")) {
            initFacebookAd();
        } else if (AdConfig.adNetwork.equalsIgnoreCase("appnext")) {
            initAppnextAd();
        }
    }

    /**
     * Width and height come from the file through MediaMetadataRetriever; name, path, duration and
     * size come from the values stored on the item from the MediaStore row. The collected
     * VideoInfo is passed to a new FilePropertiesDialog.
     */
    public void showVideoInfo(View view, final VideoItem videoItem, int position) {
        try {
            VideoInfo videoInfo = new VideoInfo();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoItem.getPath());
                // Resolution is shown as "width x height".
                String videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                videoInfo.setResolution(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + " x " + videoHeight);
            } catch (RuntimeException e) {
                // A file that can't be read shows its other properties, with no resolution.
            }
            // Runs after the inner try whether or not reading the metadata failed, so the
            // retriever is released in both cases.
            mediaMetadataRetriever.release();
            videoInfo.setName(videoItem.getDisplayName());
            videoInfo.setPath(videoItem.getPath());
            // Duration and size are the raw MediaStore values, formatted by MediaUtils for
            // display.
            videoInfo.setDuration(MediaUtils.formatDuration(videoItem.getDuration()));
            videoInfo.setSize(MediaUtils.formatSize(videoItem.getSize()));
            new FilePropertiesDialog(getActivity(), videoInfo);
        } catch (Throwable throwable) {
            // Rethrows the original throwable, such as a failed release, without wrapping it.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        Intent intent;
        this.selectedPosition = position;
        if (AdConfig.adNetwork.equalsIgnoreCase("admob")) {
            if (this.admobInterstitial.isLoaded()) {
                this.admobInterstitial.show();
                return;
            } else {
                intent = new Intent(getActivity(), VideoViewActivity.class);
            }
        } else if (AdConfig.adNetwork.equalsIgnoreCase("fb")) {
            if (this.facebookInterstitial == null || !this.facebookInterstitial.isAdLoaded()) {
                intent = new Intent(getActivity(), VideoViewActivity.class);
            } else {
                this.facebookInterstitial.show();
                return;
            }
        } else if (!AdConfig.adNetwork.equalsIgnoreCase("appnext")) {
            return;
        } else {
            if (this.appnextInterstitial.isAdLoaded()) {
                this.appnextInterstitial.showAd();
                return;
            } else {
                intent = new Intent(getActivity(), VideoViewActivity.class);
            }
        }
        ((MyApplication) getActivity().getApplication()).videoList = this.allVideos;
        intent.putExtra("ITEM_POSITION", position);
        // Request code 100 is what onActivityResult checks before moving the task to the back.
        startActivityForResult(intent, 100);
    }

    /**
     * Selection mode belongs to MainActivity, so this fragment must be hosted by it or the cast
     * fails.
     */
    @Override
    public void onItemLongClick(int position, View view) {
        ((MainActivity) getActivity()).updateSelection();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void initFacebookAd() {
        // Any exception while setting the listener or loading is caught and ignored; onItemClick
        // then finds no loaded ad and opens the player directly.
        this.facebookInterstitial = new InterstitialAd(getActivity(), AdConfig.facebookInterstitialId);
        try {
            this.facebookInterstitial.setAdListener(new InterstitialAdListener() {
                public void onAdClicked(Ad ad) {
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onError(Ad ad, AdError adError) {
                }

                public void onInterstitialDismissed(Ad ad) {
                    // As with the other networks, the player opens at selectedPosition once the ad
                    // is dismissed, then the next ad is loaded.
                    Intent intent = new Intent(AllVideosFragment2.this.getActivity(), VideoViewActivity.class);
                    ((MyApplication) AllVideosFragment2.this.getActivity().getApplication()).videoList = AllVideosFragment2.this.allVideos;
                    intent.putExtra("ITEM_POSITION", AllVideosFragment2.this.selectedPosition);
                    AllVideosFragment2.this.startActivityForResult(intent, 100);
                    AllVideosFragment2.this.facebookInterstitial.loadAd();
                }

                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            });
            this.facebookInterstitial.loadAd();
        } catch (Exception unused) {
        }
    }

    public void showDeleteSelectedDialog() {
        // Does nothing when no item is selected; otherwise the confirm button deletes every
        // selected item and drops the deleted ones from both lists.
        final ArrayList<VideoItem> selectedItems = this.videoAdapter.getSelectedItems();
        if (selectedItems.size() > 0) {
            new AlertDialog.Builder(getActivity()).setTitle("Delete").setMessage("Do you want to delete selected videos?").setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    for (int i2 = 0; i2 < selectedItems.size(); i2++) {
                        // Each item records whether its own MediaStore delete succeeded, so items
                        // that failed stay in the lists.
                        selectedItems.get(i2).setDeleted(AllVideosFragment2.this.deleteVideoFile(selectedItems.get(i2)));
                    }
                    // With items A, B, C and B deleted: at index 1 B is removed, C moves to index
                    // 1, and the decrement makes the next pass check index 1 again, which is C.
                    for (int i3 = 0; i3 < AllVideosFragment2.this.videoItems.size(); i3++) {
                        if ((AllVideosFragment2.this.videoItems.get(i3) instanceof VideoItem) && ((VideoItem) AllVideosFragment2.this.videoItems.get(i3)).isDeleted()) {
                            AllVideosFragment2.this.allVideos.remove(((VideoItem) AllVideosFragment2.this.videoItems.get(i3)).getPosition());
                            AllVideosFragment2.this.videoItems.remove(i3);
                            // Renumbering after each removal keeps the next deleted item's
                            // getPosition() pointing at its current index in allVideos.
                            renumberVideos();
                            // The next item has shifted into this index
                            i3--;
                        }
                    }
                    ((MainActivity) AllVideosFragment2.this.getActivity()).actionMode.finish();
                    // The action mode is finished before the adapter redraws the shortened list.
                    AllVideosFragment2.this.videoAdapter.notifyDataSetChanged();
                    Toast.makeText(AllVideosFragment2.this.getActivity(), "Deleted selected videos ", Toast.LENGTH_SHORT).show();
                    dialogInterface.dismiss();
                }
            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();
        }
    }

    public void refreshAdapter() {
        try {
            // Any exception from refresh, including one raised when no adapter has been created,
            // is printed and ignored.
            this.videoAdapter.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkStoragePermission() {
        // Below Android 6.0 permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request uses code 1 and false is returned, so the caller skips its action for this
        // tap; the user must pick it again after granting.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    public void initAdmobAd() {
        // Exceptions while setting the unit id, listener or first request are caught and ignored,
        // leaving an interstitial that reports not loaded.
        this.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
        try {
            this.admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
            this.admobInterstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    Intent intent = new Intent(AllVideosFragment2.this.getActivity(), VideoViewActivity.class);
                    ((MyApplication) AllVideosFragment2.this.getActivity().getApplication()).videoList = AllVideosFragment2.this.allVideos;
                    intent.putExtra("ITEM_POSITION", AllVideosFragment2.this.selectedPosition);
                    AllVideosFragment2.this.startActivityForResult(intent, 100);
                    // The next ad is requested after each close so a later tap can show one.
                    AllVideosFragment2.this.requestAdmobAd();
                }

                public void onAdLoaded() {
                }
            });
            requestAdmobAd();
        } catch (Exception unused) {
        }
    }

    public void shareSelectedVideos() {
        ArrayList<VideoItem> selectedItems = this.videoAdapter.getSelectedItems();
        if (selectedItems.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // The receiving app may read the content URIs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("video/*");
            ArrayList<Uri> arrayList = new ArrayList<>();
            Iterator<VideoItem> it = selectedItems.iterator();
            while (it.hasNext()) {
                VideoItem videoItem = it.next();
                // Each file is turned into a content URI through the FileProvider with this
                // authority; FileProvider throws IllegalArgumentException for a file outside its
                // configured paths.
                arrayList.add(FileProvider.getUriForFile(getActivity(), "com.galrito.musicplayer.provider", new File(videoItem.getPath())));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
            startActivity(intent);
        }
    }

    // Rethrows the given throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so a checked throwable passes
        // through undeclared; the cast is unchecked, so the same object is thrown. The method
        // never returns, and the caller writes throw only so its own control flow compiles.
        throw (T) thrown;
    }
}
