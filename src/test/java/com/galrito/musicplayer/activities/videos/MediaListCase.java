package com.galrito.musicplayer.activities.videos;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.musicplayer.TestMedia;
import com.galrito.musicplayer.activities.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up of the list tests: an empty media store, storage permission granted, MainActivity
 * with its three tabs, and the steps a user takes on a list's rows and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MediaListCase {

    Application app;
    MainActivity activity;
    RecyclerView list;

    @Before
    public void setUpStore() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestMedia.install();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    /** Starts MainActivity; list is the list of its tab of the given type. */
    void start(Class<? extends Fragment> type, int listId) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                list = fragment.getView().findViewById(listId);
                return;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Checks that the next started screen is of the given type and returns its intent. */
    Intent started(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row's options button and the popup menu's item (0 Properties, 1 Rename, 2 Delete). */
    void option(int position, int optionsId, int item) {
        row(position).findViewById(optionsId).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item);
        idle();
    }

    /** Without the permission the option opens no dialog and asks for it; then it is granted. */
    void checkPermissionAsked(int position, int optionsId, int item) {
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        Dialog before = ShadowDialog.getLatestDialog();
        option(position, optionsId, item);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(WRITE_EXTERNAL_STORAGE,
                shadowOf((Activity) list.getContext()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    /** Enters a name in the open rename dialog and taps Ok; returns the error shown, if any. */
    static CharSequence rename(String name) {
        EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        input.setText(name);
        input.setError(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        return input.getError();
    }

    /**
     * Renames the row through its dialog: the unchanged name closes it, an empty, taken or
     * unusable name is refused and leaves it open, a new name closes it.
     */
    void renameRow(int position, int optionsId, String name, String taken, String newName) {
        option(position, optionsId, 1);
        assertEquals(null, rename(name));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        option(position, optionsId, 1);
        assertEquals("Invalid input", rename("  "));
        assertEquals("File name already exists", rename(taken));
        assertEquals("Invalid format", rename("no/such"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, rename(newName));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Confirms the open delete dialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    List<String> storedPaths(Uri table) {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(table,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }
}
