package com.galrito.musicplayer.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import com.galrito.musicplayer.model.VideoItem;

/**
 * Utilities for manipulating the preferences
 *
 */
public class PreferenceUtils {

    /**
     * Get a saved int preference
     *
     * @param context Context from which to get the preferences
     * @param key     Preference key
     * @return Saved value, or zero if none is saved
     */
    public static int getPreferenceInt(Context context, String key) {
        // A missing key yields 0. A key stored with a non-int type makes getInt throw
        // ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }


    /**
     * Get a saved int preference limited by an upper bound
     *
     * @param context Context from which to get the preferences
     * @param key     Preference key
     * @param stopt  only return if the value is less than this
     * @return Saved value (otherwise it's zero)
     */
    public static int getPreferenceIntLimited(Context context, String key, int stopt) {
        int tm = PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
        // A stored value at or above stopt is treated as unsaved. For example, stopt 5000 with
        // stored 5000 returns 0.
        if (tm < stopt) return tm;
        else return 0;
    }


    /**
     * Save to preferences the item's playback position under its path
     *
     * @param context  Context from which to save
     * @param mediaItem Video info
     */
    public static void savePreference(Context context, VideoItem mediaItem) {
        // commit() writes synchronously and overwrites any earlier position under the same key.
        // Its success result is ignored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(mediaItem.getPath(), mediaItem.getSavedPosition()).commit();
    }


}
