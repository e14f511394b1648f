/*
 * Shows a small overlay window that plays one item of MyApplication.videoList. Each start command
 * first removes any window already shown, so a new start replaces the old one; a start without
 * ITEM_POSITION only stops the service. Close removes the window and stops the service. Expand
 * opens VideoViewActivity at the same item and playback position, then removes the window.
 * removeFloatingView is the one teardown path, used by start, both buttons and onDestroy.
 */
package com.galrito.musicplayer.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.galrito.musicplayer.MyApplication;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.activities.VideoViewActivity;

/**
 * The pop-up player: a small window over other apps that plays MyApplication's list item at
 * ITEM_POSITION from START_FROM. Started with no extras it only closes that window.
 */
public class FloatingViewService extends Service {

    private WindowManager windowManager;
    private View floatingView;
    private VideoView videoView;
    private int itemPosition;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        removeFloatingView();
        // An intent without ITEM_POSITION is a close-only request: the window is already gone, so
        // the service stops.
        if (intent == null || !intent.hasExtra("ITEM_POSITION")) {
            stopSelf();
            return START_NOT_STICKY;
        }
        itemPosition = intent.getIntExtra("ITEM_POSITION", 0);

        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_view, null);
        // Android O and later need TYPE_APPLICATION_OVERLAY, earlier versions TYPE_PHONE, and both
        // need the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE leaves key input with the
        // app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);

        videoView = floatingView.findViewById(R.id.floating_video);
        // The position indexes the application's shared list, so that list must already hold the
        // item; an index out of range throws.
        videoView.setVideoPath(((MyApplication) getApplication()).videoList.get(itemPosition).getPath());
        // START_FROM is a position in milliseconds, 0 if absent.
        videoView.seekTo(intent.getIntExtra("START_FROM", 0));
        videoView.start();

        floatingView.findViewById(R.id.floating_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFloatingView();
                stopSelf();
            }
        });
        floatingView.findViewById(R.id.floating_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent player = new Intent(FloatingViewService.this, VideoViewActivity.class);
                // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
                player.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                player.putExtra("ITEM_POSITION", itemPosition);
                // Passes the current position so the full player picks up where the overlay was.
                player.putExtra("START_FROM", videoView.getCurrentPosition());
                startActivity(player);
                removeFloatingView();
                stopSelf();
            }
        });
        // If the process is killed the service is not recreated, so no window comes back on its
        // own.
        return START_NOT_STICKY;
    }

    private void removeFloatingView() {
        // floatingView is null only when no window is shown, so repeated calls do nothing.
        // Playback is stopped before the view is removed.
        if (floatingView != null) {
            videoView.stopPlayback();
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeFloatingView();
        super.onDestroy();
    }
}
