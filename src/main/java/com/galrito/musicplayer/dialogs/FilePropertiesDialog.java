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
import com.galrito.musicplayer.model.VideoInfo;

/**
 * Custom Dialog to display the properties of a file.
 *
 */
public class FilePropertiesDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    /**
     * The file whose properties are shown
     */
    VideoInfo fileInfo;

    public FilePropertiesDialog(Activity activity, VideoInfo mediaInfo) {
        super(activity);

        this.activity = activity;
        this.fileInfo = mediaInfo;
        // Fields must be assigned before show(), because show() runs onCreate(), which reads
        // fileInfo to fill the views.
        show();


    }


    /**
     * Resizes the dialog so that it doesn't cover the entire screen
     */
    public void resizeWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width is 92% of the screen width, using integer math. For example, 1080 px gives 1080 -
        // 86 = 994 px.
        wlp.width = activity.getResources().getDisplayMetrics().widthPixels - ((activity.getResources().getDisplayMetrics().widthPixels * 8) / 100);
        window.setAttributes(wlp);

    }


    /**
     * Update the dialog with the file information.
     *
     * @param fInfo VideoInfo of the file.
     */

    public void bindFileInfo(VideoInfo fInfo) {
        // Title is the file name without its extension, if it has one
        int dot = fInfo.getName().lastIndexOf(".");
        ((TextView) findViewById(R.id.dialog_title)).setText(dot >= 0 ? fInfo.getName().substring(0, dot) : fInfo.getName());
        ((TextView) findViewById(R.id.file_name)).setText(fInfo.getName());
        ((TextView) findViewById(R.id.file_location)).setText(fInfo.getLocation());
        ((TextView) findViewById(R.id.file_duration)).setText(fInfo.getDuration());
        ((TextView) findViewById(R.id.file_size)).setText(fInfo.getSize());
        ((TextView) findViewById(R.id.file_resolution)).setText(fInfo.getResolution());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        // Every view registered with this listener closes the dialog. That is currently only the
        // OK button.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView(); Android rejects a window feature request after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        View ok_button = findViewById(R.id.ok_button);
        ok_button.setOnClickListener(this);
        // The views must be bound after setContentView(), since findViewById() needs the inflated
        // layout.
        bindFileInfo(fileInfo);
        resizeWindow();
        setCancelable(true);
    }
}
