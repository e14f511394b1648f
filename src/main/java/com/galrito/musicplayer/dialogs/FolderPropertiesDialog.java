/*
 * Shows a folder's name, parent location, formatted total duration, formatted size and file count
 * in a centered, cancelable dialog. The constructor stores the activity and folder, then calls
 * show(), which runs onCreate the first time. onCreate inflates the layout, wires the OK button to
 * dismiss, fills the text views from the folder and narrows the window.
 */
package com.galrito.musicplayer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galrito.musicplayer.R;
import com.galrito.musicplayer.model.Folder;
import com.galrito.musicplayer.util.MediaUtils;

/**
 * Custom Dialog to display the properties of a folder.
 *
 */
public class FolderPropertiesDialog  extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    /**
     * The folder whose properties are shown
     */
    Folder folderInfo;

    public FolderPropertiesDialog(Activity activity, Folder mediaInfo) {
        super(activity);

        this.activity = activity;
        this.folderInfo = mediaInfo;
        // Must follow both assignments, since show() triggers onCreate, which reads folderInfo
        // and, through resizeWindow, activity.
        show();

    }


    /**
     * Resizes the dialog so that it doesn't cover the entire screen
     */
    public void resizeWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width is the screen width minus 8% with integer division, e.g. 1080 px gives 1080 -
        // 8640/100 = 1080 - 86 = 994 px.
        wlp.width = activity.getResources().getDisplayMetrics().widthPixels - ((activity.getResources().getDisplayMetrics().widthPixels * 8) / 100);
        window.setAttributes(wlp);

    }


    /**
     * Update the dialog with the folder information.
     *
     * @param fInfo Folder information (name, size, duration, etc.)
     */

    public void bindFolderInfo(Folder fInfo) {
        ((TextView) findViewById(R.id.dialog_title)).setText(fInfo.getName());
        ((TextView) findViewById(R.id.file_location)).setText(fInfo.getPath().substring(0, fInfo.getPath().lastIndexOf("/")));
        ((TextView) findViewById(R.id.file_duration)).setText(MediaUtils.formatDuration(fInfo.getDuration()));
        ((TextView) findViewById(R.id.file_size)).setText(MediaUtils.formatSize(fInfo.getSize()));
        ((TextView) findViewById(R.id.no_of_files)).setText(fInfo.getFileCount() + "");
    }

    @Override
    public void onClick(View v) {
        // Whatever view was clicked, the dialog is dismissed.
        switch (v.getId()) {
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to come before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_folder_properties_dialog);
        View ok_button = findViewById(R.id.ok_button);
        ok_button.setOnClickListener(this);
        // Binding must follow setContentView, so that findViewById can find the inflated text
        // views.
        bindFolderInfo(folderInfo);
        resizeWindow();
        setCancelable(true);
    }
}
