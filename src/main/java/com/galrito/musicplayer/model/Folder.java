/*
 * Holds one folder's name, path, media items and totals. Count, duration and size are stored as
 * set and are not worked out from items. getItemCount and getFileCount read the same field, as do
 * getTotalDuration and getDuration, and getTotalSize and getSize.
 */
package com.galrito.musicplayer.model;

import java.util.ArrayList;

/**
 * A folder that holds media files, with their count, total duration and total size.
 */
public class Folder {

    private String name;
    private String path;
    private int index;
    private int itemCount;
    private int totalDuration;
    private long totalSize;
    /**
     * Made once and handed out by getItems, so callers fill it in place. Nothing here keeps
     * itemCount equal to its size.
     */
    private final ArrayList<VideoItem> items = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<VideoItem> getItems() {
        return items;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getFileCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
