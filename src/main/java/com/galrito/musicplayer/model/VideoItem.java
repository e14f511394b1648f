/*
 * One media-store file, carried between screens as a Parcelable. writeToParcel and the Parcel
 * constructor handle twelve fields, id through savedPosition, in the same order. thumbnail,
 * selected and deleted are not written, so a copy received through an intent has them null or
 * false. Several accessor pairs share one field: getIndex, getPosition, setPosition and
 * setFolderIndex all use index; getName and getDisplayName use name; getTitle and getFileName use
 * title; getFolder and getFolderPath use folder.
 */
package com.galrito.musicplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video or audio file of the media store, as the lists build it.
 */
public class VideoItem implements Parcelable {

    private int id;
    private long size;
    private int duration;
    private String artist;
    private String album;
    /**
     * The item's index in the list it was built into (the video or music list, or its folder).
     */
    private int index;
    /**
     * The display name the media store gives.
     */
    private String name;
    /**
     * The last part of the path.
     */
    private String title;
    private String path;
    private String folder;
    private String folderName;
    private String thumbnail;
    /**
     * Written to the parcel, so it survives being passed to another screen.
     */
    private int savedPosition;
    /**
     * Lives only in this instance and is not parcelled, so items passed through an intent start
     * unselected.
     */
    private boolean selected;
    private boolean deleted;

    public VideoItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same place in
     * both methods, or every later field is read shifted.
     */
    protected VideoItem(Parcel in) {
        id = in.readInt();
        size = in.readLong();
        duration = in.readInt();
        artist = in.readString();
        album = in.readString();
        index = in.readInt();
        name = in.readString();
        title = in.readString();
        path = in.readString();
        folder = in.readString();
        folderName = in.readString();
        savedPosition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(size);
        dest.writeInt(duration);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(folder);
        dest.writeString(folderName);
        dest.writeInt(savedPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its name, CREATOR, when it rebuilds items.
     * getParcelableArrayListExtra in the player screens depends on it.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return index;
    }

    public void setPosition(int position) {
        this.index = position;
    }

    /**
     * Writes the same index as setPosition. After a delete, VideoListActivity renumbers from 0, so
     * indexes match list positions again. Example: deleting the middle of three items leaves
     * indexes 0 and 1.
     */
    public void setFolderIndex(int folderIndex) {
        this.index = folderIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    public void setDisplayName(String displayName) {
        this.name = displayName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return title;
    }

    /**
     * Overwrites title. After a rename it receives the new name, so getTitle returns that name.
     */
    public void setFileName(String fileName) {
        this.title = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolderPath() {
        return folder;
    }

    public void setFolderPath(String folderPath) {
        this.folder = folderPath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getSavedPosition() {
        return savedPosition;
    }

    public void setSavedPosition(int savedPosition) {
        this.savedPosition = savedPosition;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
