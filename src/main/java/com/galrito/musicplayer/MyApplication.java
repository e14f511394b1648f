package com.galrito.musicplayer;

import android.app.Application;

import com.galrito.musicplayer.model.VideoItem;

import java.util.ArrayList;

/**
 * Holds what the screens hand on to each other: the trending apps that the start and exit
 * screens show, and the play list that the video player reads.
 */
public class MyApplication extends Application {

    public static ArrayList<TrendingItem> appList = new ArrayList<>();

    /**
     * The videos the player steps through; ITEM_POSITION indexes this list.
     */
    public ArrayList<VideoItem> videoList = new ArrayList<>();

    public static class TrendingItem {
        private final String appName;
        private final String appPackage;
        private final String iconUrl;

        public TrendingItem(String appName, String appPackage, String iconUrl) {
            this.appName = appName;
            this.appPackage = appPackage;
            this.iconUrl = iconUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
