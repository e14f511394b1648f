/*
 * Plain holder for the strings the file properties dialog shows. Each value arrives already
 * formatted by the caller, so nothing here converts units.
 */
package com.galrito.musicplayer.model;

/**
 * The texts that the file properties dialog shows.
 */
public class VideoInfo {

    private String name;
    /**
     * Filled by setPath and read by getLocation.
     */
    private String location;
    private String duration;
    private String size;
    /**
     * Stays null when the caller could not read the file's metadata.
     */
    private String resolution;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setPath(String path) {
        this.location = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
