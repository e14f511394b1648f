package com.galrito.musicplayer;

import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import host.MediaStoreProvider;

/**
 * Test helper: media files made in the device's external storage, with their rows in the
 * media-store stand-in.
 */
public class TestMedia {

    /**
     * Installs an empty media store, as a fresh device has. FileProvider keeps the storage root
     * of the first test that shared a file in this JVM, while each test has its own: it is
     * forgotten here.
     */
    public static void install() throws ReflectiveOperationException {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public static File video(String folder, String name, int duration) throws IOException {
        File file = make(folder, name);
        MediaStoreProvider.addFile(RuntimeEnvironment.getApplication(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                file, duration, null, null);
        return file;
    }

    public static File song(String folder, String name, int duration, String artist, String album) throws IOException {
        File file = make(folder, name);
        MediaStoreProvider.addFile(RuntimeEnvironment.getApplication(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                file, duration, artist, album);
        return file;
    }

    private static File make(String folder, String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return file;
    }
}
