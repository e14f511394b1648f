/*
 * Stand-in for the device's media store (authority "media"), for the start run and the tests.
 * Its video and audio tables are kept in memory. A row is a real file: insert takes _data (and
 * duration, artist and album as the caller gives them) and reads the display name and size from
 * the file. Query returns the asked columns of every row; delete by "_data=?" removes the matching
 * rows and their files, as the media store does. A scan request (ACTION_MEDIA_SCANNER_SCAN_FILE) does
 * what the device's scanner does with it: a path whose file is gone loses its row, and a file with
 * no row gets one. As no media headers are read, that row takes its duration, artist and album from
 * the row that the rename dropped just before.
 */
package host;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;
    /** The row that the last scan of a gone file dropped, and its table. */
    private ContentValues dropped;
    private Uri droppedTable;

    /**
     * Adds the row of a file that the start run or a test made to a table (the video or audio
     * EXTERNAL_CONTENT_URI), and lets MediaPlayer play it for duration ms, as a device would.
     */
    public static void addFile(Context context, Uri table, File file, int duration, String artist, String album) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DURATION, duration);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ALBUM, album);
        context.getContentResolver().insert(table, row);
    }

    @Override
    public boolean onCreate() {
        IntentFilter scans = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scans.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scan(new File(intent.getData().getPath()));
            }
        }, scans, Context.RECEIVER_EXPORTED);
        return true;
    }

    private void scan(File file) {
        String path = file.getAbsolutePath();
        for (Uri uri : new Uri[]{MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI}) {
            for (Iterator<ContentValues> rows = table(uri).iterator(); rows.hasNext(); ) {
                ContentValues row = rows.next();
                if (row.getAsString(MediaStore.MediaColumns.DATA).equals(path)) {
                    if (file.exists()) {
                        return;
                    }
                    rows.remove();
                    dropped = row;
                    droppedTable = uri;
                }
            }
        }
        if (file.isFile() && dropped != null) {
            ContentValues row = new ContentValues(dropped);
            row.put(MediaStore.MediaColumns.DATA, path);
            insert(droppedTable, row);
            dropped = null;
        }
    }

    /**
     * content://media/external/video/media and content://media/external/audio/media name the
     * tables "video" and "audio".
     */
    private List<ContentValues> table(Uri uri) {
        String name = uri.getPathSegments().get(1);
        if (!tables.containsKey(name)) {
            tables.put(name, new ArrayList<ContentValues>());
        }
        return tables.get(name);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        table(uri).add(row);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(row.getAsInteger(MediaStore.MediaColumns.DURATION), 0));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : table(uri)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!(MediaStore.MediaColumns.DATA + "=?").equals(selection)) {
            throw new UnsupportedOperationException("delete by _data=? only: " + selection);
        }
        int deleted = 0;
        for (Iterator<ContentValues> rows = table(uri).iterator(); rows.hasNext(); ) {
            ContentValues row = rows.next();
            if (row.getAsString(MediaStore.MediaColumns.DATA).equals(selectionArgs[0])) {
                rows.remove();
                new File(selectionArgs[0]).delete();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app does not update the media store");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
