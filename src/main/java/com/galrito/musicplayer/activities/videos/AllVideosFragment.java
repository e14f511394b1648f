/*
 * Lists every row of the device's external media-store audio table in a RecyclerView and lets the
 * user play, inspect, rename or delete each entry. onViewCreated queries the store, turns each row
 * into a VideoItem held in both items (what the adapter shows) and allItems, then prepares one
 * interstitial ad for the network named in AdConfig.adNetwork. A tap records the position and
 * either shows that ad, whose close callback opens MusicPlayerActivity, or opens the player at
 * once. The options popup leads to info, rename and delete, and the last two first require
 * write-storage permission.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.model.VideoInfo;
import com.galrito.musicplayer.model.VideoItem;
import com.galrito.musicplayer.activities.MainActivity;
import com.galrito.musicplayer.activities.MusicPlayerActivity;
import com.galrito.musicplayer.activities.adapters.MusicListAdapter;
import com.galrito.musicplayer.dialogs.FilePropertiesDialog;
import com.galrito.musicplayer.util.MediaUtils;
import com.galrito.musicplayer.localAd.AdConfig;
import com.galrito.musicplayer.view_controllers.ItemActionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Receives row callbacks from MusicListAdapter through ItemActionListener and keeps the lists, the
 * adapter and the one active interstitial in step.
 */
public class AllVideosFragment extends Fragment implements ItemActionListener {

    /**
     * items is the list given to the adapter and passed whole to the player, and each VideoItem's
     * position must equal its index in it. buildVideoList replaces items but appends to allItems,
     * and allItems is only reached by object lookup.
     */
    ArrayList<Object> items = new ArrayList<>();
    ArrayList<Object> allItems = new ArrayList<>();
    /**
     * Written on each tap before any ad is shown, because the ad's close callback runs later and
     * must open the tapped entry.
     */
    int itemPosition;
    RecyclerView phoneVideoList;
    // Cursor
    private Cursor cursor;
    // Media count
    int videoCount = 0;
    // Adapter
    MusicListAdapter adapter;

    /**
     * position must be the item's current index in items, because items loses an entry by index
     * while allItems loses it by object match.
     */
    private AlertDialog buildDeleteDialog(final VideoItem item, final int position) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Delete")
                .setMessage("Do you want to delete following video?\n " + item.getName())
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The lists and adapter change only after a successful delete; the dialog
                        // is dismissed either way. The positions after it move up.
                        if (deleteVideoFile(item)) {
                            allItems.remove(item);
                            items.remove(position);
                            // Renumbering keeps position equal to index: deleting index 2 of 5
                            // entries leaves 4, numbered 0 to 3.
                            for (int k = 0; k < items.size(); k++) {
                                ((VideoItem) items.get(k)).setPosition(k);
                            }
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "Deleted: " + item.getName(), Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }


    /**
     * Menu rows map by index: 0 shows info, 1 renames, 2 deletes. The item is fetched when the
     * menu opens, and the popup is dismissed after any choice, even when a permission request was
     * raised instead.
     */
    private void showPopupMenu(final View view, final int position) {

        MediaUtils mediaUtils = new MediaUtils();
        final ListPopupWindow popupWindow = mediaUtils.createPopupMenu(getActivity(), view);
        final VideoItem item = (VideoItem) items.get(position);

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int which, long id) {
                switch (which) {
                    case 0:
                        showVideoInfo(view, item, position);
                        break;
                    case 1:
                        // checkStoragePermission returns false while it asks for permission, so
                        // after granting the user has to pick the entry again; nothing here
                        // retries it.
                        if (checkStoragePermission()) {
                            showRenameDialog(item, position);
                        }
                        break;
                    case 2:
                        if (checkStoragePermission()) {
                            AlertDialog alertDialog = buildDeleteDialog(item, position);
                            alertDialog.show();
                        }
                        break;
                    default:
                        break;
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.show();
    }

    private boolean deleteVideoFile(VideoItem item) {
        // Deletes through the media store's audio table, which the list is read from, by matching
        // the DATA path column. It returns true only when at least one row was removed.
        int deletedRows = getActivity().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[]{item.getPath()});

        return deletedRows > 0;
    }

    /**
     * The positive button's listener is replaced only after show(), since AlertDialog.getButton
     * yields the button only once the dialog exists. The replacement listener means the dialog
     * stays open until wantToCloseDialog is set.
     */
    private void showRenameDialog(final VideoItem item, final int position) {
        final EditText nameInput = new EditText(getActivity());

        // The base name is everything before the last dot, so "clip.mp4" becomes "clip" and only
        // that part is offered for editing; a name with no dot is offered whole.
        String trimmedName = item.getName().replaceFirst("\\.[^.]*$", "");

        MediaUtils mediaUtils = new MediaUtils();
        final AlertDialog dialog = mediaUtils.createRenameDialog(getActivity(), trimmedName, nameInput);

        // set input cursor at the end of trimmedName
        final String oldBaseName = trimmedName;
        nameInput.setSelection(nameInput.getText().length());
        dialog.show();

        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wantToCloseDialog = false;

                String newName = nameInput.getText().toString().trim();
                // The old file is rebuilt from folder and name rather than the stored path, and
                // both must still match the file on disk.
                File oldFile = new File(item.getFolder(), item.getName());
                oldFile.setWritable(true);

                // The original extension is kept by appending whatever followed the base name: for
                // "clip.mp4", base "clip" and input "holiday", substring(4) is ".mp4", giving
                // "holiday.mp4".
                File newFile = new File(item.getFolder(), newName + item.getName().substring(oldBaseName.length()));

                // An empty name and a name that is taken both show an error and keep the dialog
                // open, an unchanged name closes it without touching the file, and a failed
                // renameTo shows "Invalid format".
                if (newName.isEmpty()) {
                    nameInput.setError("Invalid input");
                } else if (!newName.equals(oldBaseName)) {
                    if (newFile.exists()) {
                        nameInput.setError("File name already exists");
                    } else if (oldFile.renameTo(newFile)) {
                        // update item name & path
                        ((VideoItem) items.get(position)).setName(newFile.getName());
                        ((VideoItem) items.get(position)).setPath(newFile.getPath());
                        ((VideoItem) items.get(position)).setTitle(newFile.getName());
                        // buildVideoList put the same object into both lists, so indexOf finds the
                        // matching entry in allItems by equals, and its name and path are kept
                        // equal to the renamed item.
                        VideoItem itemNameChanged = (VideoItem) items.get(position);
                        //for delete purpose =>
                        ((VideoItem) allItems.get(allItems.indexOf(itemNameChanged))).setName(itemNameChanged.getName());
                        ((VideoItem) allItems.get(allItems.indexOf(itemNameChanged))).setPath(itemNameChanged.getPath());

                        // Both paths are sent to the media scanner so the store can drop the old
                        // entry and index the new one.
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFile)));
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));

                        adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), "Renamed file to: " + newName, Toast.LENGTH_SHORT).show();
                        wantToCloseDialog = true;
                    } else {
                        nameInput.setError("Invalid format");
                    }
                } else {
                    wantToCloseDialog = true;
                }

                if (wantToCloseDialog)
                    dialog.dismiss();
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_videos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneVideoList = view.findViewById(R.id.PhoneVideoList);
        // The list must be loaded after phoneVideoList is found, because loadVideos attaches the
        // adapter to it.
        loadVideos();
        // Only one interstitial is set up, chosen case-insensitively by AdConfig.adNetwork.
        // onItemClick branches on the same value and uses the ad created here.
        if(AdConfig.adNetwork.equalsIgnoreCase("admob")){
            setupAdmobAd();
        }else if(AdConfig.adNetwork.equalsIgnoreCase("fb")){
            setupFacebookAd();
        }else if(AdConfig.adNetwork.equalsIgnoreCase("appnext")){
           setupAppnextAd();
        }
    }

    /**
     * At most one of these three fields is set, the one for AdConfig.adNetwork, and the others
     * stay null.
     */
    private com.google.android.gms.ads.InterstitialAd admobAd;
    private InterstitialAd facebookAd;
    private Interstitial appnextAd;

    /**
     * Loading starts before the callbacks are assigned. Errors only raise a toast with the error
     * text, and the ad then stays unloaded, so taps open the player directly.
     */
    private void setupAppnextAd() {
        appnextAd = new Interstitial(getActivity(),AdConfig.appnextPlacementId);
        appnextAd.loadAd();
        // assign callbacks
        //on ad clicked:
        appnextAd.setOnAdClickedCallback(new OnAdClicked(){
            @Override
            public void adClicked(){}
        });
        //If any error occurs
        appnextAd.setOnAdErrorCallback(new OnAdError(){
            @Override
            public void adError(String error){
                Toast.makeText(getActivity(), ""+error, Toast.LENGTH_SHORT).show();
            }
        });

        //on ad closed:
        appnextAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // The player opens only after the ad closes, using the itemPosition stored by
                // onItemClick. A new ad is then loaded for the next click.
                Intent i = new Intent(getActivity(), MusicPlayerActivity.class);
                i.putExtra("ITEM_POSITION", itemPosition);
                i.putExtra("FOLDER_ITEMS", items);
                startActivityForResult(i, 100);
                appnextAd.loadAd();
            }
        });
        // on ad loaded successfully:
        appnextAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId, AppnextAdCreativeType adCreativeType) {

            }
        });
    }

    /**
     * Only dismissal does any work: it opens the player for itemPosition and loads the next ad.
     * Load errors leave isAdLoaded false, and an exception during setup is swallowed, so in both
     * cases taps fall through to opening the player directly.
     */
    public void setupFacebookAd() {
        facebookAd = new InterstitialAd(getActivity(), AdConfig.facebookInterstitialId);
        try {
            facebookAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent i = new Intent(getActivity(), MusicPlayerActivity.class);
                    i.putExtra("ITEM_POSITION", itemPosition);
                    i.putExtra("FOLDER_ITEMS", items);
                    startActivityForResult(i, 100);
                    facebookAd.loadAd();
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
            facebookAd.loadAd();
        }catch (Exception e){}
    }
    /**
     * Uses the same pattern as the other networks: closing the ad opens the player, then
     * loadAdmobAdRequest fetches the next ad through the same path as the first load.
     */
    public void setupAdmobAd() {
        admobAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        try {
            admobAd.setAdUnitId(AdConfig.admobInterstitialId);
            admobAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), MusicPlayerActivity.class);
                    i.putExtra("ITEM_POSITION", itemPosition);
                    i.putExtra("FOLDER_ITEMS", items);
                    startActivityForResult(i, 100);
                    loadAdmobAdRequest();
                }

                @Override
                public void onAdLoaded() {
                }
            });
            loadAdmobAdRequest();
        }catch (Exception e){}
    }
    /**
     * Each call builds a fresh request, so this serves both the first load and every reload after
     * an ad closes.
     */
    private void loadAdmobAdRequest(){
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");

        AdRequest adRequest = builder.build();
        admobAd.loadAd(adRequest);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code of every player launch here; a RESULT_OK from the player sends
        // the whole task to the background instead of returning to this list.
        if (requestCode == 100){
            if (resultCode == Activity.RESULT_OK) {
                getActivity().moveTaskToBack(true);
            }
        }
    }


    /**
     * Below Android M the permission is granted at install, so true is returned without a check.
     * Otherwise it returns true only if already granted, and a denied state raises a request with
     * code 1 and returns false.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission == PackageManager.PERMISSION_GRANTED)
                return true;
            else{
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            }
        }
        return true;
    }

    /**
     * If AdConfig.adNetwork matches none of the three values, no branch runs and a tap does
     * nothing. Each branch shows its ad when one is loaded, otherwise it starts the player with
     * the same extras the ad callbacks use.
     */
    @Override
    public void onItemClick(int position, View view) {
        itemPosition = position;

        if (AdConfig.adNetwork.equalsIgnoreCase("admob")) {
            if (admobAd.isLoaded()) {
                admobAd.show();
            } else {
                Intent i = new Intent(getActivity(), MusicPlayerActivity.class);
                i.putExtra("ITEM_POSITION", itemPosition);
                i.putExtra("FOLDER_ITEMS", items);
                startActivityForResult(i, 100);
            }
        } else if (AdConfig.adNetwork.equalsIgnoreCase("fb")) {
            // Only the Facebook path checks for null before use; the other two branches rely on
            // onViewCreated having created their ad.
            if (facebookAd != null && facebookAd.isAdLoaded()) {
                facebookAd.show();
            } else {
                Intent i = new Intent(getActivity(), MusicPlayerActivity.class);
                i.putExtra("ITEM_POSITION", itemPosition);
                i.putExtra("FOLDER_ITEMS", items);
                startActivityForResult(i, 100);
            }

        }else if (AdConfig.adNetwork.equalsIgnoreCase("appnext")) {
            if (appnextAd.isAdLoaded()) {
                appnextAd.showAd();
            } else {
                Intent i = new Intent(getActivity(), MusicPlayerActivity.class);
                i.putExtra("ITEM_POSITION", itemPosition);
                i.putExtra("FOLDER_ITEMS", items);
                startActivityForResult(i, 100);
            }

        }
    }

    @Override
    public void onOptionsClick(int position, View view) {
        showPopupMenu(view, position);
    }

    /**
     * The host activity is cast to MainActivity, so this fragment must run inside MainActivity.
     */
    @Override
    public void onItemLongClick(int position, View view) {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.openMenu();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        // A grant does not resume the rename or delete that triggered the request.
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        int grantResult = grantResults[0];
    }




    /**
     * Walks the cursor once from its current position with moveToNext. Every row becomes a
     * VideoItem that goes into both lists, numbered from 0. getColumnIndex looks up each column by
     * name in the projection loadVideos queried.
     */
    private void buildVideoList() {
        items = new ArrayList<>();

        // With a null cursor or zero rows, items stays empty, and loadVideos reports that with a
        // toast.
        if (cursor != null && videoCount > 0) {
            int position = 0;
            while (cursor.moveToNext()) {
                VideoItem videoItem = new VideoItem();

                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));

                videoItem.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)));
                videoItem.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE)));
                videoItem.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                videoItem.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.ARTIST)));
                videoItem.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.ALBUM)));
                videoItem.setPosition(position);

                videoItem.setName(fileName);
                videoItem.setPath(path);
                // The folder is the path with "/" plus the file name removed:
                // "/sdcard/Movies/clip.mp4" and "clip.mp4" give "/sdcard/Movies".
                videoItem.setFolder(path.replace("/" + fileName, ""));

                // The title is the last path segment, taken from the path rather than from
                // DISPLAY_NAME.
                videoItem.setTitle(videoItem.getPath().substring(videoItem.getPath().lastIndexOf("/") + 1));

                items.add(videoItem);
                allItems.add(videoItem);

                position++;
            }
        }
    }

    /**
     * Queries the external audio table with no selection or sort order, so every row comes back in
     * provider order. managedQuery ties the cursor to the host activity's lifecycle.
     */
    private void loadVideos() {
        //Garbage Collector
        System.gc();

        //Column Names
        String[] PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM};

        //Query for cursor
        cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);

        //Get media count
        videoCount = cursor.getCount();

        //Initialize videoList
        buildVideoList();

        // The adapter and layout manager are set only when something was found; with no entries
        // the adapter stays null and the list shows no rows.
        if (items.size() <= 0) {
            Toast.makeText(getActivity(), "No videos found", Toast.LENGTH_LONG).show();
        } else {
            adapter = new MusicListAdapter(getActivity(), items, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            phoneVideoList.setLayoutManager(layoutManager);
            phoneVideoList.setItemAnimator(
                    new DefaultItemAnimator());
            phoneVideoList.setAdapter(adapter);
        }
    }


    /**
     * Only the resolution is read from the file itself, as "width x height" such as "1920 x 1080".
     * Name, path, duration and size come from the stored item, and MediaUtils formats the duration
     * and size. The assembled VideoInfo is then handed to FilePropertiesDialog.
     */
    public void showVideoInfo(View view, VideoItem item, int position) {
        final VideoInfo videoInfo = new VideoInfo();

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(item.getPath());

            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoInfo.setResolution(width + " x " + height);
        } catch (RuntimeException e) {
            // A file that can't be read shows its other properties, with no resolution.
        }
        try {
            // The retriever is released whether or not reading succeeded.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoInfo.setName(item.getName());
        videoInfo.setPath(item.getPath());
        videoInfo.setDuration(MediaUtils.formatDuration(item.getDuration()));
        videoInfo.setSize(MediaUtils.formatSize(item.getSize()));

        new FilePropertiesDialog(getActivity(), videoInfo);
    }
}
