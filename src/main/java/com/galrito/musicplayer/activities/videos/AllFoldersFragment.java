/*
 * Lists the device's videos grouped by their containing folder. Each resume queries MediaStore,
 * groups the rows into Folder objects and binds them to a RecyclerView through FolderListAdapter.
 * A tap on a folder either shows an interstitial from the network named in AdConfig.adNetwork or
 * opens VideoListActivity with that folder's items. When an ad is shown, its close callback opens
 * the activity instead, so clickedPosition carries the tapped row across that gap. The options
 * button opens a popup for info, rename and delete, and a RESULT_OK return from VideoListActivity
 * reloads the list.
 */
package com.galrito.musicplayer.activities.videos;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import com.google.android.gms.ads.AdRequest;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.activities.VideoListActivity;
import com.galrito.musicplayer.activities.adapters.FolderListAdapter;
import com.galrito.musicplayer.dialogs.FolderPropertiesDialog;
import com.galrito.musicplayer.localAd.AdConfig;
import com.galrito.musicplayer.model.Folder;
import com.galrito.musicplayer.model.VideoItem;
import com.galrito.musicplayer.util.MediaUtils;
import com.galrito.musicplayer.view_controllers.ItemActionListener;

import java.io.File;
import java.util.ArrayList;

public class AllFoldersFragment extends Fragment implements ItemActionListener {


    /**
     * Filled by buildFolderList; it shows the folder rows when there is at least one folder, and
     * emptyView takes its place otherwise.
     */
    RecyclerView folderList;
    View emptyView;
    /**
     * Row count of the last MediaStore query; buildFolderList reads rows only when it is above
     * zero.
     */
    int folderCount;
    /**
     * Folder objects in adapter order, so a row position from the adapter indexes straight into
     * this list. It is replaced with a new list on every reload.
     */
    ArrayList<Object> folders;
    FolderListAdapter folderAdapter;
    /**
     * Open only inside loadVideos; buildFolderList reads it before loadVideos closes it.
     */
    private Cursor cursor;
    /**
     * Set to "video" in onViewCreated. buildFolderList and the delete dialog choose between the
     * video and audio MediaStore tables by checking whether it contains "audio" or "video".
     */
    String mediaType;
    /**
     * Written on every folder tap and read later by the ad close callbacks, which run after the
     * tap has returned.
     */
    int clickedPosition;
    private Interstitial appnextInterstitial;

    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so mediaType and both views are already set when the first
        // query builds the list.
        refreshFolders();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_folders, container,
                false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1002 is the request code used by every VideoListActivity launch in this class; only a
        // RESULT_OK return triggers a reload.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                loadVideos();
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The only request made here asks for a single permission, so index 0 holds its result.
        int res = grantResults[0];
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The network is picked by a case-insensitive match on AdConfig.adNetwork. onItemClick
        // matches the same three strings, so with any other value no ad is set up and a folder tap
        // opens nothing.
        if (AdConfig.adNetwork.equalsIgnoreCase("admob")) {
            setupAdmobAd();
        } else if (AdConfig.adNetwork.equalsIgnoreCase("fb")) {
            setupFacebookAd();
        } else if (AdConfig.adNetwork.equalsIgnoreCase("appnext")) {
            setupAppnextAd();
        }


        // With this fixed value, the audio branches in buildFolderList and createDeleteDialog are
        // not taken.
        mediaType = "video";

        folderList = view.findViewById(R.id.folderListView);
        emptyView = view.findViewById(R.id.empty_message);
    }

    public void showFolderInfo(View anchorView, final Folder folder, final int pos) {
        // The dialog is built from the activity and the folder alone; anchorView and pos do not
        // affect it.
        new FolderPropertiesDialog(getActivity(), folder);

    }

    private void showPopupMenu(final View anchorView, final int position) {
        final ListPopupWindow popupMenu = new MediaUtils().createPopupMenu(getActivity(), anchorView);
        // The folder is looked up by position when the menu opens, so the position must still
        // index the current folders list.
        final Folder folder = (Folder) folders.get(position);


        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // The clicked row in the popup: 0 shows info, 1 renames, 2 deletes.
                switch (which) {
                    case 0:
                        showFolderInfo(anchorView, folder, position);
                        break;
                    case 1:
                        // If the permission is not yet granted, this call starts the request and
                        // the action is dropped; the user has to pick it again after granting.
                        if (checkStoragePermission()) {

                            renameFolder(folder, position);
                        }
                        break;
                    case 2:
                        if (checkStoragePermission()) {
                            createDeleteDialog(folder, position).show();
                        }
                        break;
                    default:
                        break;
                }
                // Runs after every choice, including an unknown row, so the popup never stays
                // open.
                popupMenu.dismiss();
            }
        });
        popupMenu.show();

    }

    private void renameFolder(final Folder folder, final int position) {
        final EditText input = new EditText(getActivity());

        // Parent directory of the folder, for example "/sdcard/Movies/Trips" gives
        // "/sdcard/Movies". The folder path is expected to contain a slash.
        final String folderPath = folder.getPath().substring(0, folder.getPath().lastIndexOf("/"));

        final android.app.AlertDialog dialog = new MediaUtils().createRenameDialog(getActivity(), folder.getName(), input);
        // The dialog is shown first because getButton returns the positive button only after the
        // dialog has been shown.
        dialog.show();
        // Places the cursor after the prefilled old name.
        input.setSelection(input.getText().length());

        // Replacing the button's handler keeps the dialog open on a validation error; it closes
        // only when wantToCloseDialog becomes true.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wantToCloseDialog = false;

                String newName = input.getText().toString().trim();

                // The source is rebuilt from the parent path and the old name, while
                // destinationFile uses the same parent with the trimmed new name.
                File currentFile = new File(folderPath, folder.getName());
                currentFile.setWritable(true);

                File destinationFile = new File(folderPath, newName);

                // An empty name reports "Invalid input", and the same name closes without changes.
                // An existing target reports "File name already exists", and a failed renameTo
                // reports "Invalid format".
                if (!newName.isEmpty()) {
                    if (!newName.equals(folder.getName())) {


                        if (!destinationFile.exists()) {

                            if (currentFile.renameTo(destinationFile)) {

                                wantToCloseDialog = true;
                                // Scanning both the old and the new path lets MediaStore drop the
                                // stale entry and index the new one.
                                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(currentFile)));
                                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destinationFile)));

                                // The in-memory folder is updated so the adapter can show the new
                                // name without a fresh query.
                                folder.setPath(folderPath + "/" + newName);
                                folder.setName(newName);
                                ArrayList<VideoItem> items = folder.getItems();

                                // For each video, the old path is scanned, the path is rewritten
                                // under the renamed folder, and the new path is scanned. For
                                // example, "/sdcard/Movies/Trips/a.mp4" renamed to "Holiday"
                                // becomes "/sdcard/Movies/Holiday/a.mp4".
                                for (VideoItem video : items) {
                                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(video.getPath()))));
                                    video.setPath(folder.getPath() + "/" + video.getFileName());
                                    video.setFolderPath(folder.getPath());
                                    video.setFolderName(newName);

                                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(video.getPath()))));

                                }


                                // The folders list keeps the same objects, so a data-set refresh
                                // is enough to show the new name.
                                folderAdapter.notifyDataSetChanged();
                                Toast.makeText(getActivity(), "Renamed folder to: " + newName, Toast.LENGTH_SHORT).show();

                            } else {
                                input.setError("Invalid format");
                            }

                        } else {
                            input.setError("File name already exists");
                        }


                    } else {
                        wantToCloseDialog = true;
                    }
                } else {
                    input.setError("Invalid input");
                }

                if (wantToCloseDialog)
                    dialog.dismiss();
            }
        });
    }

    private androidx.appcompat.app.AlertDialog createDeleteDialog(final Folder folder, final int position) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());

        builder.setTitle("Delete");
        builder.setMessage("Do you want to delete all " + mediaType + " in this folder?\n "
                + folder.getName());

        // add the buttons
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                int itemsDeleted = 0;
                // Removes the MediaStore row whose DATA column equals each item's path. The audio
                // or video table is chosen by mediaType, and delete returns the number of rows it
                // removed, which is added up here.
                for (VideoItem video : folder.getItems()) {
                    ContentResolver cr = getActivity().getContentResolver();
                    if (mediaType.contains("audio")) {
                        itemsDeleted += cr.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[]{video.getPath()});
                    } else {
                        itemsDeleted += cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{video.getPath()});
                    }
                }

                // The list changes only if at least one row was removed. The position was captured
                // when the menu opened, so it must still match this folder.
                if (itemsDeleted > 0) {
                    folder.getItems().clear();
                    folders.remove(position);
                    folderAdapter.notifyDataSetChanged();

                    Toast.makeText(getActivity(), "Deleted All " + mediaType + " in: " + folder.getName(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onItemClick(int position, View anchorView) {
        // Saved so that whichever ad close callback fires later opens the same folder.
        clickedPosition = position;

        if (AdConfig.adNetwork.equalsIgnoreCase("admob")) {
            // A loaded ad is shown and navigation waits for onAdClosed. Without a loaded ad, the
            // folder opens at once.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                Bundle bundle = new Bundle();
                // The folder's items go to VideoListActivity as a parcelable list under the key
                // "FOLDER_ITEMS", and every launch in this class uses that key.
                bundle.putParcelableArrayList("FOLDER_ITEMS", ((Folder) (folders.get(clickedPosition))).getItems());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
            }
        } else if (AdConfig.adNetwork.equalsIgnoreCase("fb")) {
            // Guarded against null, unlike the other two networks, before asking whether an ad is
            // ready.
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();

            } else {
                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("FOLDER_ITEMS", ((Folder) (folders.get(clickedPosition))).getItems());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
            }
        } else if (AdConfig.adNetwork.equalsIgnoreCase("appnext")) {
            // setupAppnextAd created this field when the network is appnext, which is the only
            // case in which this branch runs.
            if (appnextInterstitial.isAdLoaded()) {
                appnextInterstitial.showAd();
            } else {
                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("FOLDER_ITEMS", ((Folder) (folders.get(clickedPosition))).getItems());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
            }
        }

    }

    @Override
    public void onItemLongClick(int position, View anchorView) {

    }

    @Override
    public void onOptionsClick(int position, View anchorView) {

        // The options button is the only path into the info, rename and delete actions.
        showPopupMenu(anchorView, position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    public void setupFacebookAd() {
        // Created before the try block, so the field is set even if setting the listener or
        // loading throws.
        facebookInterstitial = new InterstitialAd(getActivity(),
                AdConfig.facebookInterstitialId);

        // Any exception while attaching the listener or loading is swallowed, and taps then depend
        // on isAdLoaded for this instance.
        try {
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissing the ad opens the folder saved in clickedPosition and then starts
                    // loading the next ad for later taps.
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("FOLDER_ITEMS", ((Folder) (folders.get(clickedPosition))).getItems());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1002);
                    facebookInterstitial.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {


                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            facebookInterstitial.setAdListener(listener);
            // Loading starts only after the listener is attached, so dismissal is always routed to
            // the code above.
            facebookInterstitial.loadAd();
        } catch (Exception e) {

        }
    }

    private void setupAppnextAd() {
        appnextInterstitial = new Interstitial(getActivity(),
                AdConfig.appnextPlacementId);
        // Loading starts before the callbacks are attached; they are read only when the ad loads
        // or is closed.
        appnextInterstitial.loadAd();
        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });

        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {

            @Override
            public void onAdClosed() {
                // As with the other networks, closing the ad is what opens the tapped folder.
                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("FOLDER_ITEMS", ((Folder) (folders.get(clickedPosition))).getItems());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
                appnextInterstitial.loadAd();// load a new ad
            }
        });
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                // Any load or show error is shown to the user as a toast, with the error text
                // converted to a string.
                Toast.makeText(
                        getActivity(),
                        error + "",
                        Toast.LENGTH_SHORT).show();
            }
        });
        appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementId, AppnextAdCreativeType adCreativeType) {
            }
        });
    }


    public void refreshFolders() {
        // Public entry point for a reload; onResume calls it too.
        loadVideos();
    }


    private void loadVideos() {
        System.gc();

        // Five columns are read: id, file path, display name, size and duration. The video branch
        // of buildFolderList reads exactly these.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.MediaColumns.DURATION};
        //query the data


        cursor = getActivity().managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, //Uri
                projection,//colums wanted
                null,//selection
                null,//selection args
                null);//sort order

        // buildFolderList treats a count of zero as an empty list and skips reading rows.
        folderCount = cursor.getCount();


        // Reads the cursor field, so it must run before the cursor is closed below.
        buildFolderList();
        // The next resume queries again, so this cursor is done with.
        getActivity().stopManagingCursor(cursor);
        // The cursor is released from activity management and closed; the next reload opens a new
        // one.
        cursor.close();
    }

    public boolean checkStoragePermission() {
        // Below Android M, storage permission is granted at install, so the check returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // The request runs asynchronously with request code 1, and this call returns false
                // at once instead of waiting for the answer.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        } else {
            return true;
        }
    }


    public void setupAdmobAd() {
        // Created before the try block; an exception while setting the unit id or loading is
        // swallowed below.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity()
        );
        try {
            String adUnitId = AdConfig.admobInterstitialId;
            admobInterstitial.setAdUnitId(adUnitId);
            com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {

                    // The activity is started from the fragment so that its RESULT_OK return
                    // reaches onActivityResult with code 1002.
                    Intent intent = new Intent(AllFoldersFragment.this.getActivity(), VideoListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("FOLDER_ITEMS", ((Folder) (folders.get(clickedPosition))).getItems());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1002);

                    // Each close requests a fresh ad so a later tap can show one.
                    loadAdRequest();
                }

                @Override
                public void onAdLoaded() {

                }

            };
            admobInterstitial.setAdListener(adListener);
            // First load, made after the listener is attached so the close callback is in place.
            loadAdRequest();
        } catch (Exception e) {

        }


    }

    private void loadAdRequest() {
        // Every call builds a new request, used both for the first load and for the reload after
        // each close.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");


        AdRequest adRequest = builder.build();
        admobInterstitial.loadAd(adRequest);
    }

    private void buildFolderList() {
        // Counts distinct folders in the order they first appear, and each new Folder gets the
        // current value as its index.
        int index = 0;

        // A new list on every call, so the adapter built below never shares state with the one
        // from an earlier reload.
        folders = new ArrayList<Object>();


        if (cursor != null) {

            if (folderCount > 0) {
                // Each cursor row becomes one VideoItem; a new Folder is built for every row but
                // is kept only if its path is new.
                while (cursor.moveToNext()) {
                    Folder folder = new Folder();
                    VideoItem video = new VideoItem();

                    String videoPath = "";
                    String videoCaption = "";

                    // find path of file
                    if (mediaType.contains("video")) {

                        // Column indexes are looked up by name for each row; they come from the
                        // projection built in loadVideos.
                        videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        videoCaption = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        video.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                        video.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                        video.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)));

                    } else {
                        videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        videoCaption = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        video.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                        video.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                        video.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)));
                        video.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                        video.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));


                    }


                    video.setDisplayName(videoCaption);
                    video.setPath(videoPath);
                    // The file name is the text after the last slash, for example "a.mp4" from
                    // "/sdcard/Movies/Trips/a.mp4".
                    video.setFileName(videoPath.substring(videoPath.lastIndexOf("/") + 1));


                    // The folder path is the file path with "/" plus the display name removed.
                    // With display name "a.mp4", "/sdcard/Movies/Trips/a.mp4" gives
                    // "/sdcard/Movies/Trips".
                    folder.setPath(videoPath.replace("/" + videoCaption, ""));


                    video.setFolderPath(folder.getPath());
                    // The folder name is the last path segment, "Trips" in the example above.
                    folder.setName((folder.getPath().substring(folder.getPath().lastIndexOf("/") + 1)));
                    video.setFolderName(folder.getName());


                    boolean exists = false;

                    //check if folder path has already been used
                    for (int i = 0; i < folders.size(); i++) {
                        // A linear scan over the folders built so far matches the path exactly, so
                        // the cost grows with rows times folders.
                        Folder existing = (Folder) folders.get(i);

                        //if exists add as child
                        if (existing.getPath().equals(folder.getPath())) {
                            // Count, total duration and total size of an existing folder grow by
                            // one item each time a row lands in it.
                            existing.setItemCount(existing.getItemCount() + 1);

                            //add time for total duration counting for new entry
                            existing.setTotalDuration(existing.getTotalDuration() + video.getDuration());

                            //add size for total size counting for new entry
                            existing.setTotalSize(existing.getTotalSize() + video.getSize());
                            // The count was already incremented, so count minus one is the
                            // position this item takes in getItems().
                            video.setFolderIndex(existing.getItemCount() - 1);
                            existing.getItems().add(video);

                            exists = true;
                            break;

                        }
                    }

                    if (!exists) {

                        // The first item of a new folder is at index 0 of its items list.
                        video.setFolderIndex(0);

                        //add video to the new folder
                        folder.getItems().add(video);

                        //add count, duration and size for total counting for new entry
                        folder.setItemCount(folder.getItemCount() + 1);
                        folder.setTotalDuration(folder.getTotalDuration() + video.getDuration());
                        folder.setTotalSize(folder.getTotalSize() + video.getSize());

                        // The new folder's index equals its position in folders at the time it is
                        // added.
                        folder.setIndex(index);
                        //add folder to list of folders
                        folders.add(folder);
                        index++;
                    }

                }
            }
        }

        //link list to recycler
        if (folders != null && folders.size() > 0) {
            // The adapter, layout manager and animator are rebuilt on every reload, so the adapter
            // always holds the current folders list.
            emptyView.setVisibility(View.GONE);
            folderList.setVisibility(View.VISIBLE);

            //add adapter
            folderAdapter = new FolderListAdapter(getActivity(), mediaType, folders, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

            folderList.setLayoutManager(layoutManager);
            folderList.setItemAnimator(new DefaultItemAnimator());
            folderList.setAdapter(folderAdapter);
        } else {

            // With no rows or no folders, the list is hidden and the empty message is shown.
            folderList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }

    }


}
