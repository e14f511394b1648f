package com.galrito.musicplayer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.galrito.musicplayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Helpful utilities for media
 *
 */
public class MediaUtils {

    /**
     * Formats a duration into a String
     * e.g. 28574 -> 00:28 (28 seconds)
     *
     * @param duration int duration of media in milliseconds
     * @return Neatly formatted string representing the duration
     */
    public static String formatDuration(int duration) {
        // Seconds within the current minute. For example, 28574 ms gives 28.
        int seconds = duration / 1000 % 60;
        // Minutes within the current hour. For example, 3725000 ms gives 2.
        int minutes = duration / 60000 % (60) % (60);
        // Hours do not wrap, so 90000000 ms is shown as 25:00:00.
        int hours = duration / 3600000;
        if (hours > 0)
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        // Below one hour there is no hours field: 28574 ms becomes "00:28".
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * A utility function that formats the size of files in KB or MB.
     *
     * @param size of the file in Bytes.
     * @return formatted size in a string.
     */
    public static String formatSize(long size) {
        // Zero and negative sizes return "0" with no unit. This also keeps log10 off non-positive
        // input.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // This is the power of 1024 the size reaches, e.g. 1536 gives 1 and "1.5 KB". Sizes of
        // 1024^5 bytes or more would index past the units array.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    /**
     * A utility function that creates a rename dialog.
     *
     * @param context Context of the activity.
     * @param name  name of the file to be renamed
     * @param editField EditText view to enter the filename.
     * @return the rename dialog created.
     */
    public AlertDialog createRenameDialog(Context context,String name, EditText editField) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setTitle("Rename file");
        editField.setText(name);
        // A view can have only one parent, so editField must not already be attached elsewhere.
        build.setView(editField);
        // A null listener means the button only dismisses the dialog.
        build.setPositiveButton("Ok",null);
        build.setNegativeButton("Cancel", null);
        return  build.create();
    }

    /**
     * Creates a popup menu with the Properties, Rename and Delete options.
     *
     * @param context Context of the activity.
     * @param anchorView view to anchor the popup.
     * @return list view that acts as a popup menu.
     */

    public ListPopupWindow createPopupMenu(Context context, View anchorView) {
        ListPopupWindow popupWindow = new ListPopupWindow(context);
        List items;
        SimpleAdapter mArrayAdapter;
        items = new ArrayList<HashMap<String, String>>();

        if (items.isEmpty()) {
            items.clear();

            HashMap map = new HashMap();
            map.put("item_title", "Properties");
            items.add(map);

            HashMap map1 = new HashMap();
            map1.put("item_title", "Rename");
            items.add(map1);

            HashMap map2 = new HashMap();
            map2.put("item_title", "Delete");
            items.add(map2);
        }

        String[] from = {"item_title"};
        // Each map's "item_title" value is shown in R.id.item_text of media_menu_item.
        int[] to = {R.id.item_text};

        mArrayAdapter = new SimpleAdapter(context, items, R.layout.media_menu_item, from, to);


        popupWindow.setAnchorView(anchorView);
        popupWindow.setAdapter(mArrayAdapter);
        // Converts 130 dp to pixels, rounded. For example, density 2.0 gives 260 px.
        popupWindow.setWidth((int) (130 * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f));
        // Aligns the popup's right edge with the anchor's right edge. This uses the anchor's
        // current width, which is 0 before layout.
        popupWindow.setHorizontalOffset(anchorView.getWidth() - popupWindow.getWidth());

        return popupWindow;
    }

}
