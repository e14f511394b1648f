/*
 * Plays one entry of the application's shared video list, chosen by the ITEM_POSITION intent
 * extra, in a full-screen VideoView with on-screen controls, gestures, ads and a hand-off to a
 * floating pop-up player. Touches not taken by a view reach onTouchEvent and then a
 * GestureDetector. Single taps toggle the controls, which a runnable on hideHandler hides later;
 * horizontal drags step the position 700 ms at a time with sound muted; vertical drags change
 * window brightness on the left half and music volume on the right half. A 100 ms runnable on
 * uiHandler moves the seek bar and time text and stores the position per video through
 * PreferenceUtils, which loadVideo and onCreate read back to resume. onCreate must bind views
 * before setupListeners attaches listeners, and playback starts only when it then clicks
 * playPauseButton.
 */
package com.galrito.musicplayer.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galrito.musicplayer.MyApplication;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.model.VideoItem;
import com.galrito.musicplayer.util.MediaUtils;
import com.galrito.musicplayer.prefs.PreferenceUtils;
import com.galrito.musicplayer.services.FloatingViewService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Handlers are created in field initialisers while the activity is built on the main thread, so
 * every listener, gesture callback and posted runnable below shares these fields on that one
 * thread.
 */
public class VideoViewActivity extends Activity {


    /**
     * Position in videoList of the playing item; forward and rewind wrap it at both ends, and it
     * is passed to the floating service on hand-off.
     */
    int currentIndex;
    /**
     * Static, so it outlives this activity instance within the process; once playPauseButton has
     * set it to 1, later starts in any instance skip the second setMax.
     */
    public static int durationInitialized;
    LinearLayout lockLayout;
    View controlsLayout;
    ImageButton playPauseButton;
    Bundle extras;
    VideoItem currentVideo;
    /**
     * Set only by onAdLoaded; showAd and hideAd do nothing until it is true.
     */
    boolean adLoaded = false;
    /**
     * Set by the lock icon and cleared by the unlock button; while true, single taps do not bring
     * the controls back.
     */
    boolean isLocked = false;
    ImageView
            playButton,
            pauseButton, lockButton, lockedIcon, openPopUpButton;
    SeekBar
            videoSeekBar,
            leftPressSeekBar,
            rightPressSeekBar;
    private SeekBar
            brightnessSeekBar,
            volumeSeekBar;
    TextView
            leftTimeText, currentPositionText,
            scrollPositionText,
            titleText,
            volumeText,
            screenSizeText,
            brightnessText;
    View controlsContainer, headerView;
    ImageButton switchToPortraitButton, switchToLandscapeButton;
    VideoView videoView;
    MediaPlayer mediaPlayer;
    List<String> audioTrackNames;
    List<Integer> audioTrackIndices;
    int selectedAudioTrack;
    /**
     * Position captured in onPause; onResume seeks and resumes only when it is above 0, so the -1
     * start value means the first onResume after creation does nothing.
     */
    int savedPosition = -1;
    /**
     * Time of the last accepted vertical and horizontal scroll step. Each axis is blocked for 1000
     * ms after the other fires, and hideScrollRunnable reads the horizontal one. Both are set in
     * onCreate before any touch can arrive, so unboxing them in onScroll has a value.
     */
    Long
            verticalGestureTime = null,
            horizontalGestureTime = null;
    /**
     * Whether onPause found the video playing; onResume restarts playback only when it is true.
     */
    boolean wasPlaying = false;
    ImageView forwardButton, rewindButton, forward10Button, reply10Button, hundredPercentButton, fitScreenButton, cropButton;
    /**
     * Last target of a step or 10-second seek; each use recomputes it from the current position,
     * so no seek builds on an earlier one.
     */
    int seekTargetPosition;
    Context context;
    private Activity hostActivity;
    AdView adView;
    /**
     * Gates seekByStep; cleared by the lock icon and by forward and rewind, and set again by
     * loadVideo and the unlock button.
     */
    boolean controlsEnabled = true;
    /**
     * Ensures the seek to a saved position runs at most once per loaded video; loadVideo resets
     * it.
     */
    boolean startSeekDone = false;
    /**
     * True between a single tap that shows the controls and the next run of hideControlsRunnable.
     */
    boolean controlsVisible = false;
    /**
     * Replaced in bindViews by the list held in MyApplication, so this empty list is used only
     * before that call.
     */
    ArrayList<VideoItem> videoList =new ArrayList<>();
    private ContentResolver contentResolver;
    private AudioManager audioManager;
    private int maxVolume;
    /**
     * -1 marks no baseline for the current drag; adjustBrightness fills it on the first step and
     * onTouchEvent clears it on finger lift.
     */
    private float initialBrightness = -1;
    /**
     * -1 marks no baseline for the current drag; adjustVolume reads the stream volume into it on
     * the first step of a drag.
     */
    private int initialVolume = -1;
    /**
     * Carries progressUpdater only, so removing callbacks here stops position tracking without
     * touching the hide timer.
     */
    private Handler uiHandler = new Handler();
    /**
     * Carries hideControlsRunnable only; posts with different delays all land here, so one
     * removeCallbacks cancels any pending hide.
     */
    private Handler hideHandler = new Handler();

    /**
     * Height in pixels of the default display; onScroll divides vertical drag distance by it to
     * get a fraction of the screen.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


    /**
     * Hides the controls and header and puts the window in fullscreen. Removing its own callbacks
     * at the end drops any other pending copy, so a hide posted earlier with a longer delay cannot
     * fire again after this run.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controlsVisible = false;
            controlsLayout.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideHandler.removeCallbacks(hideControlsRunnable);
        }
    };

    /**
     * The baseline is read once per gesture; onTouchEvent resets it to -1 on ACTION_UP. A negative
     * "use default" window brightness stands for the system brightness (0..255), and a baseline at
     * or below 0.01 is raised to 0.01 before the offset is added. Example: baseline 0.5 plus 0.4
     * gives 0.9, which shows as 90 on the 0..100 bar.
     */
    private void adjustBrightness(float newBrightness) {
        // Initialise the current screen brightness
        if (initialBrightness == -1) {
            initialBrightness = hostActivity.getWindow().getAttributes().screenBrightness;
            if (initialBrightness < 0) {
                initialBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0) / 255f;
            }

            // Raising a zero baseline matters because the clamp below also keeps the result at
            // 0.01 or higher.
            if (initialBrightness <= 0.01f) {
                initialBrightness = 0.01f;
            }

        }

        // Shown on each step and hidden again by onTouchEvent three seconds after the finger
        // lifts.
        brightnessSeekBar.setVisibility(View.VISIBLE);
        brightnessText.setVisibility(View.VISIBLE);

        WindowManager.LayoutParams layoutParams = hostActivity.getWindow().getAttributes();
        // newBrightness is an offset from the start of the drag, not an absolute level, so the
        // screen follows the total finger travel rather than adding up per event.
        layoutParams.screenBrightness = initialBrightness + newBrightness;

        // Set Brightness to max or min if going over the limits
        if (layoutParams.screenBrightness >= 1) {
            layoutParams.screenBrightness = 1;
        } else if (layoutParams.screenBrightness <= 0.01f) {
            layoutParams.screenBrightness = 0.01f;
        }

        // The window only applies the new level once the changed attributes are set back on it.
        hostActivity.getWindow().setAttributes(layoutParams);
        float percent = layoutParams.screenBrightness * 100;
        // The cast truncates, so 0.557 becomes 55 on the bar and in the label.
        brightnessSeekBar.setProgress((int) (percent));
        brightnessText.setText("Brightness: " + (String.valueOf((int) percent)));
    }

    /**
     * Reposts itself every second while the last horizontal step is under a second old. Once
     * scrubbing has been quiet that long it unmutes music, hides the scrub time and, if the video
     * is playing, hides the controls.
     */
    private Runnable hideScrollRunnable = new Runnable() {
        @Override
        public void run() {
            Long current = System.currentTimeMillis();
            if (current < (horizontalGestureTime + 1000)) {
                videoView.postDelayed(hideScrollRunnable, 1000);
            } else {
                Log.e("Scroll", "Stopped");
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                scrollPositionText.setVisibility(View.GONE);
                if (videoView.isPlaying()) {
                    controlsLayout.setVisibility(View.GONE);
                }
                videoView.removeCallbacks(hideScrollRunnable);
            }

        }
    };

    
    /**
     * Switches to the item at index: stops the old playback, sets the new path, loads the saved
     * position for that path with the duration as the limit, and resets the labels. Playback is
     * not started here; restartPlayback calls this first and then seeks and starts.
     */
    private void loadVideo(int index) {
        currentVideo = videoList.get(index);
        // Only the unlock button enables these bars again.
        volumeSeekBar.setEnabled(false);
        brightnessSeekBar.setEnabled(false);
        controlsEnabled = true;
        videoView.stopPlayback();
        videoView.setVideoPath(currentVideo.getPath());
        // The preference key is the file path, so the resume point belongs to the file rather than
        // to its place in the list.
        currentVideo.setSavedPosition(PreferenceUtils.getPreferenceIntLimited(this, currentVideo.getPath(), currentVideo.getDuration()));
        titleText.setText(currentVideo.getTitle());
        videoView.seekTo(100);
        currentPositionText.setText("00:00");
        leftTimeText.setText(MediaUtils.formatDuration(currentVideo.getDuration()));
        scrollPositionText.setText(MediaUtils.formatDuration(currentVideo.getDuration()));
        // Cleared so the next start may seek once to the saved position just loaded.
        startSeekDone = false;
    }


    /**
     * distancePercent is the vertical drag as a fraction of screen height, positive when the
     * finger moves up. Doubling it means half a screen upward covers the full range: 300 px up on
     * a 1500 px screen gives 0.2, sent on as 0.4. action 1 changes brightness; any other value
     * changes volume.
     */
    public void adjustByGesture(float distancePercent, int action) {
        float position = 2 * distancePercent;
        if (action == 1) {
            adjustBrightness(position);
        } else {
            adjustVolume(position);
        }
    }

    /**
     * Scales the offset by the stream maximum, truncates, adds the baseline and clamps to
     * 0..maxVolume. For example max 15, baseline 5 and offset 0.4 give 6 + 5 = 11. The stream
     * volume itself changes through the volume bar's listener, which runs when setProgress changes
     * the value.
     */
    private void adjustVolume(float newVolume) {
        volumeSeekBar.setVisibility(View.VISIBLE);
        volumeText.setVisibility(View.VISIBLE);
        if (initialVolume == -1) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The int is compared with 0.01f, so this catches values of 0 or below.
            if (initialVolume < 0.01f) {
                initialVolume = 0;
            }
        }

        int newVolumeInt = (int) (maxVolume * newVolume);
        newVolumeInt += initialVolume;

        if (newVolumeInt >= maxVolume) {
            newVolumeInt = maxVolume;
        } else if (newVolumeInt < 0.01f) {
            newVolumeInt = 0;
        }

        volumeSeekBar.setProgress(newVolumeInt);
    }

    /**
     * Does nothing until an ad has loaded, so an empty banner is never toggled.
     */
    private void hideAd() {
        if (adLoaded) {
            if (adView.getVisibility() == View.VISIBLE) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Width in pixels of the default display; onScroll splits it at half to choose brightness or
     * volume.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;

    }

    /**
     * Must run after setContentView. It looks up every view, takes the list from MyApplication and
     * the index from ITEM_POSITION (default 0), and sets the first visibility state.
     * controlsContainer and controlsLayout both come from R.id.music_controls, so they are the
     * same view under two names.
     */
    private void bindViews() {
        headerView = findViewById(R.id.video_header);
        titleText = findViewById(R.id.video_title);
        openPopUpButton = findViewById(R.id.open_pop_up_video);
        reply10Button = findViewById(R.id.reply_10_btn);
        forward10Button = findViewById(R.id.forward_10_btn);
        // Both fields point at this activity; the gesture code uses context and the brightness
        // code uses hostActivity.
        context = this;
        hostActivity = this;
        extras = getIntent().getExtras();
        videoList = ((MyApplication) getApplication()).videoList;
        currentIndex = getIntent().getIntExtra("ITEM_POSITION",0);
        // ArrayList.get throws if ITEM_POSITION is outside the list, so the caller must pass a
        // valid index.
        currentVideo = videoList.get(currentIndex);

        scrollPositionText = findViewById(R.id.scroll_position);
        currentPositionText = findViewById(R.id.current_position);
        leftTimeText = findViewById(R.id.left_time);
        leftTimeText.setText(MediaUtils.formatDuration(currentVideo.getDuration()));
        videoView = findViewById(R.id.videoView);
        playPauseButton = findViewById(R.id.play_button);
        leftPressSeekBar = findViewById(R.id.left_press);
        rightPressSeekBar = findViewById(R.id.right_press);
        switchToPortraitButton = findViewById(R.id.switch_to_portrait);
        switchToLandscapeButton = findViewById(R.id.switch_to_landscape);
        volumeText = findViewById(R.id.textvolume);
        brightnessText = findViewById(R.id.textbrightness);
        pauseButton = findViewById(R.id.pause_btn);
        playButton = findViewById(R.id.play_btn);
        // INVISIBLE keeps the play button's space in the layout, unlike GONE.
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);

        controlsContainer = findViewById(R.id.music_controls);
        controlsContainer.setVisibility(View.GONE);
        forwardButton = findViewById(R.id.forward_btn);
        rewindButton = findViewById(R.id.rewind_btn);
        videoSeekBar = findViewById(R.id.video_seekbar);
        lockButton = findViewById(R.id.lock);
        lockedIcon = findViewById(R.id.locked);
        lockLayout = findViewById(R.id.laylock);

        controlsLayout = findViewById(R.id.music_controls);
        // Only the path is set here; playback starts when onCreate clicks playPauseButton.
        videoView.setVideoPath(currentVideo.getPath());
        titleText.setText(currentVideo.getTitle());
        brightnessSeekBar = findViewById(R.id.brightness_seekbar);
        volumeSeekBar = findViewById(R.id.volume_seekbar);
        contentResolver = getContentResolver();
        brightnessSeekBar.setVisibility(View.GONE);
        volumeSeekBar.setVisibility(View.GONE);
        volumeText.setVisibility(View.GONE);
        brightnessText.setVisibility(View.GONE);
        switchToLandscapeButton.setVisibility(View.VISIBLE);
        switchToPortraitButton.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        videoSeekBar.setVisibility(View.GONE);
        // Hardware volume keys then change the music stream, the same one the drag gesture and
        // volume bar set.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        cropButton = findViewById(R.id.size_screen);
        fitScreenButton = findViewById(R.id.size_screenback);
        screenSizeText = findViewById(R.id.screen_sizes);
        cropButton.setVisibility(View.VISIBLE);
        screenSizeText.setVisibility(View.GONE);
        fitScreenButton.setVisibility(View.GONE);
        hundredPercentButton = findViewById(R.id.hundred_screensize);
        hundredPercentButton.setVisibility(View.GONE);

    }

    /**
     * Stops the progress updater so it stops posting and saving positions, then stops playback if
     * it is still running.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        uiHandler.removeCallbacks(progressUpdater);
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        finish();
    }

    /**
     * The order matters: the placeholder item is replaced in bindViews, and setting both gesture
     * times to now blocks both drag axes for the first second. setupListeners must attach
     * listeners before playPauseButton is clicked, because that click is what starts playback.
     * FloatingViewService is started here with no extras.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentVideo = new VideoItem();
        horizontalGestureTime = verticalGestureTime = System.currentTimeMillis();
        setContentView(R.layout.activity_video_view);
        startService(new Intent(VideoViewActivity.this, FloatingViewService.class));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        bindViews();
        // Reads the resume point for the item bound above; the seek itself happens in the
        // playPauseButton listener.
        currentVideo.setSavedPosition(PreferenceUtils.getPreferenceIntLimited(this, currentVideo.getPath(), currentVideo.getDuration()));
        setupListeners();
        playPauseButton.performClick();
        loadAd();
    }


    /**
     * Attaches every listener and does three things at once: it posts the first auto-hide for
     * three seconds, forces landscape by clicking its button, and sets the ranges of the
     * brightness and volume bars.
     */
    private void setupListeners() {





        // On Android M and later, a missing overlay permission sends the user to the system
        // settings screen with request code 2084, and onActivityResult clicks this button again.
        // Otherwise, and on older versions with no runtime check, playback passes to
        // FloatingViewService with the current position and list index, the home screen opens and
        // this activity finishes.
        openPopUpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                     if (!Settings.canDrawOverlays(VideoViewActivity.this)) {
                         Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                 Uri.parse("package:" + getPackageName()));
                         startActivityForResult(intent, 2084);
                     } else {
                         // Stopped before handing off so this activity no longer saves positions
                         // while the pop-up plays.
                         uiHandler.removeCallbacks(progressUpdater);
                         Intent i = new Intent(VideoViewActivity.this, FloatingViewService.class);
                         i.putExtra("START_FROM",videoView.getCurrentPosition());
                         i.putExtra("ITEM_POSITION",currentIndex);
                         i.addCategory(Intent.CATEGORY_HOME);
                         startService(i);
                         Intent home = new Intent(Intent.ACTION_MAIN);
                         home.addCategory(Intent.CATEGORY_HOME);
                         home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         startActivity(home);

                         finish();
                     }
                 }
                 else {
                     uiHandler.removeCallbacks(progressUpdater);
                     Intent i = new Intent(VideoViewActivity.this, FloatingViewService.class);
                     i.putExtra("START_FROM",videoView.getCurrentPosition());
                     i.putExtra("ITEM_POSITION",currentIndex);
                     i.addCategory(Intent.CATEGORY_HOME);
                     startService(i);
                     Intent home = new Intent(Intent.ACTION_MAIN);
                     home.addCategory(Intent.CATEGORY_HOME);
                     home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     startActivity(home);

                     finish();

                 }

            }
        });


        // First auto-hide of the controls, three seconds after setup.
        hideHandler.postDelayed(hideControlsRunnable, 3000);
        //Lock button
        lockedIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                controlsEnabled = false;
                isLocked = true;
                controlsLayout.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
                lockButton.setVisibility(View.VISIBLE);
                lockLayout.setEnabled(false);
                fitScreenButton.setEnabled(false);
                hundredPercentButton.setEnabled(false);
                screenSizeText.setEnabled(false);
                leftPressSeekBar.setEnabled(false);
                rightPressSeekBar.setEnabled(false);
                volumeSeekBar.setEnabled(false);
                brightnessSeekBar.setEnabled(false);
                videoSeekBar.setEnabled(false);
                rewindButton.setEnabled(false);
                playButton.setEnabled(false);
                forwardButton.setEnabled(false);
                lockedIcon.setTag("a");
                controlsLayout.setEnabled(false);
            }
        });
        // The three size buttons form a cycle, crop to fit to 100% to crop, with only the next one
        // visible and its label shown for two seconds. This one sets the width to 1000 dp in
        // pixels (density 2.0 gives 2000 px), with 150 px side margins and the height left as it
        // was.
        hundredPercentButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText("100%");
                screenSizeText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenSizeText.setVisibility(View.GONE);
                    }
                }, 2000);
                fitScreenButton.setVisibility(View.GONE);
                hundredPercentButton.setVisibility(View.GONE);
                cropButton.setVisibility(View.VISIBLE);
                DisplayMetrics dm;
                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.width = (int) (1000 * dm.density);
                params.leftMargin = (150);
                params.rightMargin = (150);
                params.topMargin = (0);
                params.bottomMargin = (0);
                videoView.setLayoutParams(params);
            }
        });


        // Sizes the video to the display's full pixel width and height with no margins.
        fitScreenButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText("FIT TO SCREEN");
                screenSizeText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenSizeText.setVisibility(View.GONE);
                    }
                }, 2000);
                fitScreenButton.setVisibility(View.GONE);
                cropButton.setVisibility(View.GONE);
                hundredPercentButton.setVisibility(View.VISIBLE);
                DisplayMetrics dm;
                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.width = dm.widthPixels;
                params.height = dm.heightPixels;
                params.leftMargin = (0);
                params.rightMargin = (0);
                params.topMargin = (0);
                params.bottomMargin = (0);
                videoView.setLayoutParams(params);

            }
        });

        // Sets a 400 by 300 dp box in pixels (density 3.0 gives 1200 by 900) with 150 px margins
        // on every side.
        cropButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText("CROP");
                screenSizeText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenSizeText.setVisibility(View.GONE);
                    }
                }, 2000);
                fitScreenButton.setVisibility(View.VISIBLE);
                cropButton.setVisibility(View.GONE);
                hundredPercentButton.setVisibility(View.GONE);
                DisplayMetrics dm;
                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.width = (int) (400 * dm.density);
                params.height = (int) (300 * dm.density);
                params.leftMargin = (150);
                params.rightMargin = (150);
                params.topMargin = (150);
                params.bottomMargin = (150);
                videoView.setLayoutParams(params);


            }
        });

        // Unlocks: enables the controls again, shows them with the header, and shows pause or play
        // depending on whether the video is running. controlsVisible and the auto-hide timer are
        // not touched here.
        lockButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                controlsEnabled = true;
                lockLayout.setEnabled(true);
                lockButton.setVisibility(View.GONE);
                fitScreenButton.setEnabled(true);
                hundredPercentButton.setEnabled(true);
                screenSizeText.setEnabled(true);
                leftPressSeekBar.setEnabled(true);
                rightPressSeekBar.setEnabled(true);
                volumeSeekBar.setEnabled(true);
                brightnessSeekBar.setEnabled(true);
                controlsLayout.setEnabled(true);
                videoSeekBar.setEnabled(true);
                rewindButton.setEnabled(true);
                playButton.setEnabled(true);
                forwardButton.setEnabled(true);
                isLocked = false;
                lockButton.setTag("b");
                videoSeekBar.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.VISIBLE);
                forwardButton.setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                } else {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        });


        // Cancels the pending auto-hide so the controls stay up while paused, and shows the ad if
        // one has loaded.
        pauseButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                controlsContainer.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                hideHandler.removeCallbacks(hideControlsRunnable);
                showAd();
                videoView.pause();
            }
        });

        // Hides the controls one second after playback resumes and removes the ad.
        playButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.GONE);
                hideHandler.postDelayed(hideControlsRunnable, 1000);
                hideAd();
                videoView.start();
            }
        });

        // Moves to the next item, wrapping from the last to index 0; with 3 items, index 2 becomes
        // 0. The list holds VideoItem, so the instanceof test fails only for a null entry, which
        // is skipped by clicking again.
        forwardButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                controlsEnabled = false;
                currentIndex = ((currentIndex + 1) == videoList.size()) ? 0 : currentIndex + 1;
                if (!(videoList.get(currentIndex) instanceof VideoItem)) {
                    forwardButton.performClick();
                } else {
                    restartPlayback();
                }
            }
        });

        // Moves to the previous item, wrapping from 0 to the last; with 3 items, index 0 becomes
        // 2.
        rewindButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                controlsEnabled = false;
                currentIndex = currentIndex == 0 ? videoList.size() - 1 : currentIndex - 1;
                if (!(videoList.get(currentIndex) instanceof VideoItem)) {
                    rewindButton.performClick();
                } else {
                    restartPlayback();
                }
            }
        });


        // The bar's maximum is the duration, so progress is in milliseconds. Only user drags seek;
        // the progress updater's setProgress calls have fromUser false and are ignored.
        videoSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            int lastProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (videoView != null) {
                    if (fromUser) {
                        lastProgress = progress;
                        videoView.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Marks the finished item as watched to its full duration and saves it. After the last
        // item it shows the play controls and hides the rest; otherwise it moves to the next item.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                currentVideo.setSavedPosition(currentVideo.getDuration());
                PreferenceUtils.savePreference(VideoViewActivity.this, currentVideo);
                if ((currentIndex + 1) == videoList.size()) {
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    playPauseButton.setVisibility(View.VISIBLE);
                    hideHandler.post(hideControlsRunnable);
                } else {
                    forwardButton.performClick();
                }
            }
        });
        // Keeps the display awake while the video view is shown.
        videoView.setKeepScreenOn(true);
        // Portrait hides the 10-second skip buttons; the landscape button shows them again.
        switchToPortraitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                switchToLandscapeButton.setVisibility(View.VISIBLE);
                switchToPortraitButton.setVisibility(View.GONE);
                forward10Button.setVisibility(View.GONE);

                reply10Button.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        switchToLandscapeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                switchToLandscapeButton.setVisibility(View.GONE);
                switchToPortraitButton.setVisibility(View.VISIBLE);
                forward10Button.setVisibility(View.VISIBLE);
                reply10Button.setVisibility(View.VISIBLE);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        // Runs only after the listener above is attached, so the activity starts in landscape with
        // the skip buttons shown.
        switchToLandscapeButton.performClick();

        // Skips ahead only when the target stays before the end; at 55,000 ms of a 60,000 ms
        // video, 65,000 is not below 60,000, so nothing happens.
        forward10Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                seekTargetPosition = videoView.getCurrentPosition();
                if ((seekTargetPosition + 10000) < videoView.getDuration()) {
                    seekTargetPosition = videoView.getCurrentPosition() + 10000;
                    videoView.seekTo(seekTargetPosition);

                }
            }

        });

        // Skips back only when at least 10 seconds have played; at 8,000 ms nothing happens.
        reply10Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                seekTargetPosition = videoView.getCurrentPosition();
                if ((seekTargetPosition - 10000) >= 0) {
                    seekTargetPosition = videoView.getCurrentPosition() - 10000;
                    videoView.seekTo(seekTargetPosition);
                }
            }

        });


        // The brightness bar runs 0..100 to match adjustBrightness's percent, and the volume bar
        // runs 0..stream maximum so its progress is a stream volume index.
        brightnessSeekBar.setMax(100);
        rightPressSeekBar.setMax(100);
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Set before the listener below is attached, so no callback runs for this first value.
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Any change of progress, from a drag or from adjustVolume, sets the music stream volume.
        // The label shows a percent of maxVolume: max 15 and progress 11 give 1100 / 15 = 73.
        volumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                int val = (progress > 0 ?
                        (100 * (progress)) / (maxVolume) : progress);
                volumeText.setText("Volume: " + String.valueOf(val));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        volumeSeekBar.setKeyProgressIncrement(1);
        brightnessSeekBar.setKeyProgressIncrement(1);
        // Probes the system brightness setting; the value is not kept, and a missing setting is
        // only logged.
        try {
            Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }
        videoView.requestFocus();
        //Controls Container
        controlsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // When playing, stopPlayback ends playback fully and the video surface is placed on top.
        // When not playing, it starts playback and seeks: a START_FROM extra from the floating
        // player comes first and is removed so it applies once, and otherwise the saved position
        // is used once per loaded video. The progress updater starts after 10 ms.
        playPauseButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                    videoView.setZOrderOnTop(true);
                } else {
                    videoSeekBar.setMax(currentVideo.getDuration());
                    playPauseButton.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    playButton.setVisibility(View.INVISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    videoSeekBar.setVisibility(View.VISIBLE);
                    videoView.setZOrderOnTop(false);
                    videoView.start();
                    if (getIntent().hasExtra("START_FROM")){
                        videoView.seekTo(extras.getInt("START_FROM"));
                        getIntent().removeExtra("START_FROM");
                    }
                    else if (currentVideo.getSavedPosition() > 0) {
                        if (!startSeekDone) {
                            videoView.seekTo(currentVideo.getSavedPosition());
                            startSeekDone = true;
                        }
                    }
                    videoSeekBar.setProgress(videoView.getCurrentPosition());
                    uiHandler.postDelayed(progressUpdater, 10);
                    controlsContainer.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);
                    if (durationInitialized == 0) {
                        videoSeekBar.setMax(currentVideo.getDuration());
                        durationInitialized = 1;
                    }
                }
            }

        });

        // When the media is ready, lists its audio tracks. Unknown or empty languages get numbered
        // names, and the rest take the language's own display name. For tracks video, audio "und",
        // audio "eng" and audio "", the names are Audio track #1, English and Audio track #2, with
        // indices 1, 2 and 3, and the first is selected. The player is kept for selectTrack.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.setBackgroundColor(Color.TRANSPARENT);

                audioTrackNames = new ArrayList<>();
                audioTrackIndices = new ArrayList<>();
                selectedAudioTrack = -1;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Shows the audio track button only where track info is read.
                    findViewById(R.id.ic_audio_tracks).setVisibility(View.VISIBLE);
                    MediaPlayer.TrackInfo[] trackInfos = mp.getTrackInfo();
                    int numDefaultAudioTracks = 0;
                    String audioTrackName;

                    for (int i = 0; i < trackInfos.length; i++) {
                        if (trackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                            String locale = trackInfos[i].getLanguage();

                            if (locale.equals("und") || locale.isEmpty()) {
                                numDefaultAudioTracks = numDefaultAudioTracks + 1;
                                audioTrackName = "Audio track #" + numDefaultAudioTracks;
                            } else {
                                Locale loc = new Locale(locale);
                                audioTrackName = loc.getDisplayLanguage(loc);
                            }

                            audioTrackNames.add(audioTrackName);
                            audioTrackIndices.add(i);
                            Log.d("AudioTrack", i + " : " + audioTrackName);
                        }
                    }

                    if (!audioTrackIndices.isEmpty()) {
                        selectedAudioTrack = audioTrackIndices.get(0);
                    }

                    mediaPlayer = mp;
                }
            }
        });

    }


    /**
     * Takes a View so it can serve as a click handler; it follows the same path as the back key.
     */
    public void backArrowListener(View view) {
        onBackPressed();
    }

    /**
     * Called at the start of each scroll, so adjustVolume and the volume bar's percent have the
     * stream maximum before they use it.
     */
    public void updateMaxVolume() {
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * rightStep true moves 700 ms forward and false moves 700 ms back. It acts only when the view
     * reports it can seek that way and controls are not locked, and it shows the controls first.
     * At 12,000 ms one forward step targets 12,700.
     */
    public void seekByStep(boolean rightStep) {
        if ((rightStep && videoView.canSeekForward()) || (!rightStep && videoView.canSeekBackward())) {
            if (controlsEnabled) {
                if (controlsLayout.getVisibility() == View.GONE) {
                    controlsLayout.setVisibility(View.VISIBLE);
                }
                // Sound is muted once, when scrubbing starts and the scrub time shows. The hide
                // task is removed and posted again so that exactly one is pending, and it unmutes
                // once the steps stop.
                videoView.removeCallbacks(hideScrollRunnable);

                if (scrollPositionText.getVisibility() == View.GONE) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    scrollPositionText.setVisibility(View.VISIBLE);
                }

                videoView.postDelayed(hideScrollRunnable, 1000);

                if (rightStep) {
                    Log.i("ViewGestureListener", "Forwarding");
                    seekTargetPosition = videoView.getCurrentPosition() + 700;

                } else {
                    Log.i("ViewGestureListener", "Rewinding");
                    seekTargetPosition = videoView.getCurrentPosition() - 700;
                }
                videoView.seekTo(seekTargetPosition);
            }
        }
    }

    /**
     * loadVideo must run first: it sets the new path and resets startSeekDone, so the seek to the
     * saved position happens once, before start. The progress updater resumes after 100 ms and the
     * controls hide after 3 seconds.
     */
    public void restartPlayback() {
        videoView.stopPlayback();
        loadVideo(currentIndex);
        videoSeekBar.setMax(currentVideo.getDuration());
        playPauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        videoSeekBar.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(false);
        hideAd();
        if (currentVideo.getSavedPosition() > 0) {
            if (!startSeekDone) {
                videoView.seekTo(currentVideo.getSavedPosition());
                startSeekDone = true;
            }
        }
        videoView.start();
        videoSeekBar.setProgress(videoView.getCurrentPosition());
        uiHandler.postDelayed(progressUpdater, 100);
        controlsContainer.setVisibility(View.VISIBLE);
        hideHandler.postDelayed(hideControlsRunnable, 3000);
    }

    /**
     * Scroll distances are measured from where the gesture began, e1, to the current point, so
     * they grow over one drag. Brightness and volume add that total to a fixed baseline and follow
     * the finger. Each accepted horizontal event steps 700 ms, so seek speed depends on how many
     * scroll events arrive.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @SuppressLint("NewApi")
        @TargetApi(11)
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap only hides the controls, and only while they are visible and the video
            // is playing.
            if (!videoView.isPlaying() || !controlsVisible) {
                return true;
            }

            hideHandler.post(hideControlsRunnable);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float deltaX, float deltaY) {
            float distanceXState = e1.getRawX() - e2.getRawX();
            float distanceYState = e1.getRawY() - e2.getRawY();
            final float SCROLLING_SEEK_SENSITIVITY = 20.0f;
            final long SCROLLING_SEEK_DELAY = 1000L;
            Long currentTime = System.currentTimeMillis();
            updateMaxVolume();
            // The larger axis wins. Dragging right makes distanceXState negative and steps
            // forward, and dragging up makes distanceYState positive and raises the level.
            if (Math.abs(distanceXState) > Math.abs(distanceYState)) {
                // Horizontal steps need 20 px of travel and a second since the last vertical step:
                // after a vertical step at t=5000, seeking is blocked until t=6000.
                if (Math.abs(distanceXState) > SCROLLING_SEEK_SENSITIVITY && currentTime >= (verticalGestureTime + SCROLLING_SEEK_DELAY)) {
                    horizontalGestureTime = currentTime;
                    seekByStep((distanceXState < 0));
                }
            } else {
                final float SCROLLING_VOLUME_SENSITIVITY = 60.0f; // In pixels
                final long SCROLLING_VOLUME_DELAY = 1000L; // In ms
                // Vertical changes need 60 px of travel and a second since the last horizontal
                // step. A drag that starts exactly on the centre line changes nothing.
                if (Math.abs(distanceYState) > SCROLLING_VOLUME_SENSITIVITY && currentTime >= (horizontalGestureTime + SCROLLING_VOLUME_DELAY)) {
                    float location = e1.getX();
                    if (location < getScreenWidth(context) * 0.5) {
                        verticalGestureTime = currentTime;
                        // The drag is sent as a fraction of screen height: 300 px up on a 1500 px
                        // screen gives 0.2.
                        adjustByGesture(distanceYState / getScreenHeight(context), 1);
                    } else if (location > getScreenWidth(context) * 0.5) {
                        verticalGestureTime = currentTime;
                        adjustByGesture(distanceYState / getScreenHeight(context), 2);
                    }
                }
            }
            return true;
        }

        // Any pending hide is cancelled first, even when locked. Unlocked, a tap shows hidden
        // controls for five seconds or hides visible ones at once.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            hideHandler.removeCallbacks(hideControlsRunnable);
            if (!isLocked) {
                if (!controlsVisible) {
                    controlsVisible = true;
                    controlsLayout.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);
                    hideHandler.postDelayed(hideControlsRunnable, 5000);

                } else {
                    hideHandler.post(hideControlsRunnable);
                }
            }

            return super.onSingleTapConfirmed(e);
        }
    };


    /**
     * Field initialisers run in order, so gestureListener above is already built when this
     * detector takes it.
     */
    GestureDetector gestureDetector = new GestureDetector(gestureListener);


    /**
     * Removing its own pending copies first means extra posts from restartPlayback or
     * playPauseButton fold into one chain that repeats every 100 ms. The seek bar and the saved
     * position change only once the position is above 0, so a fresh start does not overwrite the
     * stored resume point with 0.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        @SuppressLint("NewApi")
        public void run() {
            uiHandler.removeCallbacks(progressUpdater);
            if (videoView.getCurrentPosition() > 0) {
                videoSeekBar.setMax(videoView.getDuration());
                videoSeekBar.setProgress(videoView.getCurrentPosition());
                currentVideo.setSavedPosition(videoView.getCurrentPosition());
                PreferenceUtils.savePreference(VideoViewActivity.this, currentVideo);
            }
            currentPositionText.setText(MediaUtils.formatDuration(videoView.getCurrentPosition()));
            scrollPositionText.setText(currentPositionText.getText());
            uiHandler.postDelayed(this, 100);
        }
    };


    /**
     * Requests a banner and asks for a new one each time an ad is closed. adLoaded turns true on
     * the first load and then gates showAd and hideAd; a failed load leaves it false.
     */
    public void loadAd() {
        adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;
                super.onAdLoaded();
            }

        });

    }

    /**
     * Shows a toast when no tracks are known, which includes before onPrepared has run. Otherwise
     * it pauses through onPause, lists one radio button per track in the order of audioTrackNames,
     * and resumes through onResume when the dialog closes.
     */
    public void enlistAudioTracks(View view) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) || (audioTrackNames == null) || (audioTrackNames.size() < 1)) {
            Toast.makeText(this, "No Audio track found", Toast.LENGTH_SHORT).show();
            return;
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.audiotracks_dialog);
        onPause();

        final RadioGroup trackGroup = dialog.findViewById(R.id.radio_group);

        for (int i = 0; i < audioTrackNames.size(); i++) {
            RadioButton newButton = new RadioButton(this);
            newButton.setText(audioTrackNames.get(i));
            newButton.setTextColor(getResources().getColor(R.color.white));
            // The button's position in the group matches the list index, so the current track is
            // the one whose stored track index equals selectedAudioTrack.
            if (audioTrackIndices.get(i) == selectedAudioTrack) {
                newButton.setChecked(true);
                newButton.setButtonDrawable(R.drawable.ic_radio_button_checked);
            } else {
                newButton.setButtonDrawable(R.drawable.ic_radio_button_unchecked);
            }

            trackGroup.addView(newButton);
        }

        trackGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button back to a player track through its child index. This
                // relies on the group holding only these buttons, in the order they were added.
                RadioButton button = trackGroup.findViewById(i);
                int trackIndex = trackGroup.indexOfChild(button);
                selectedAudioTrack = audioTrackIndices.get(trackIndex);
                button.setButtonDrawable(R.drawable.ic_radio_button_checked);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mediaPlayer.selectTrack(selectedAudioTrack);
                }
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onResume();
            }
        });

        dialog.show();
    }

    /**
     * Shows the banner only if an ad has loaded and it is hidden.
     */
    private void showAd() {
        if (adLoaded) {
            if (adView.getVisibility() == View.GONE) {
                adView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gets only touches no view has taken. On finger lift it clears both baselines, so the next
     * drag starts from the current levels, and hides the bars three seconds later. Every event
     * then goes to the gesture detector, and returning true keeps the rest of the gesture coming.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialVolume = -1;
            initialBrightness = -1;
            volumeSeekBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    volumeSeekBar.setVisibility(View.GONE);
                }
            }, 3000);
            volumeText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    volumeText.setVisibility(View.GONE);
                }
            }, 3000);
            brightnessSeekBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    brightnessSeekBar.setVisibility(View.GONE);
                }
            }, 3000);
            brightnessText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    brightnessText.setVisibility(View.GONE);
                }
            }, 3000);
        }

        gestureDetector.onTouchEvent(ev);
        return true;
    }

    /**
     * Records the position and whether the video was playing, and pauses it; enlistAudioTracks
     * also calls this directly while its dialog is open.
     */
    @Override
    public void onPause() {
        Log.d("VideoView", "onPause called");
        super.onPause();
        savedPosition = videoView.getCurrentPosition();
        if (videoView.isPlaying()) {
            videoView.pause();
            wasPlaying = true;
        } else {
            wasPlaying = false;
        }
    }

    /**
     * Seeks back to the position saved in onPause and restarts only if it was playing then; a
     * position of 0 or less does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("VideoView", "onResume called");
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
            if (wasPlaying) {
                videoView.start();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Code 2084 is the overlay permission request from the pop-up button. If permission is now
     * granted, clicking that button again takes the hand-off path; otherwise only a toast is
     * shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2084) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                openPopUpButton.performClick();
            } else {
                Toast.makeText(this, "Draw over other app permission not available. Closing the application", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
