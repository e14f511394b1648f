/*
 * Robolectric tests of the video player screen, which plays from MyApplication's videoList at the
 * intent's ITEM_POSITION. Before each test, fillList writes a three-video list straight into the
 * application, so no media store is needed. open starts the screen, first closing any earlier one
 * so that its saved position is written, and marks the VideoView as prepared with the current
 * video's duration. The fields controller, activity, video, w and h describe the screen opened
 * last. Touches reach the activity's onTouchEvent as a down, one move and an up; drag first clears
 * the last vertical and horizontal gesture times while touch keeps them, which is how the
 * one-second wait between gesture kinds is checked.
 */
package com.galrito.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.TrackInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.galrito.musicplayer.MyApplication;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.model.VideoItem;
import com.galrito.musicplayer.services.FloatingViewService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    private static final String[] NAMES = {"a.mp4", "b.mp4", "c.mp4"};
    private static final int[] DURATIONS = {60000, 90000, 30000};

    /**
     * The same MyApplication instance that the activity reads its list from.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private ActivityController<VideoViewActivity> controller;
    private VideoViewActivity activity;
    private VideoView video;
    /**
     * Screen width and height as the activity measures them, set by open; drags are given as
     * fractions of these.
     */
    private float w, h;

    /**
     * Fills MyApplication's play list as the videos tab does: a.mp4 (1:00), b.mp4 (1:30) and
     * c.mp4 (0:30).
     */
    @Before
    public void fillList() {
        fillList(app);
    }

    /**
     * Static so other tests can fill the list the same way. Each item's position equals its index,
     * which is what ITEM_POSITION picks.
     */
    public static void fillList(MyApplication app) {
        app.videoList = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            VideoItem item = new VideoItem();
            item.setPosition(i);
            item.setDisplayName(NAMES[i]);
            item.setFileName(NAMES[i]);
            item.setPath("/storage/emulated/0/Movies/" + NAMES[i]);
            item.setDuration(DURATIONS[i]);
            app.videoList.add(item);
        }
    }

    public static Intent player(Context context, int position) {
        return new Intent(context, VideoViewActivity.class).putExtra("ITEM_POSITION", position);
    }

    /** Opens the player (its video counting as prepared), closing the one that is open. */
    private void open(Intent intent) {
        // Pausing, stopping and destroying the earlier screen lets it save its video's position,
        // which the next open may resume from.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        activity = controller.get();
        video = activity.findViewById(R.id.videoView);
        // The VideoView has no real media here, so its duration comes from the list item; the time
        // labels and the skips read it.
        shadowOf(video).setDuration(activity.currentVideo.getDuration());
        ReflectionHelpers.setField(video, "mCanSeekForward", true); // as once prepared
        ReflectionHelpers.setField(video, "mCanSeekBack", true);
        w = VideoViewActivity.getScreenWidth(activity);
        h = VideoViewActivity.getScreenHeight(activity);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Calls the listener the activity set on the VideoView, as when a video reaches its end.
     */
    private void complete() {
        shadowOf(video).getOnCompletionListener().onCompletion(null);
    }

    /** A drag as the finger makes it, with the other kind of gesture more than 1 s ago. */
    private void drag(float x1, float y1, float x2, float y2) {
        // Zero puts both last-gesture times far in the past, so neither kind of drag is held back
        // by the other.
        activity.verticalGestureTime = activity.horizontalGestureTime = 0L;
        touch(x1, y1, x2, y2);
    }

    private void tap() {
        touch(100, 100, 100, 100);
        // Waiting out the double-tap timeout lets the tap count as a single tap before the next
        // touch arrives.
        idle(ViewConfiguration.getDoubleTapTimeout());
    }

    private void touch(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // One move event carries the whole displacement, and the up follows 20 ms later at the
        // same point.
        activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static TrackInfo track(int type, String language) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_LANGUAGE, language);
        // TrackInfo has no public constructor, so reflection builds it from a track type and a
        // format with the language set.
        return ReflectionHelpers.callConstructor(TrackInfo.class,
                ClassParameter.from(int.class, type), ClassParameter.from(MediaFormat.class, format));
    }

    /** A prepared player with these tracks, recording the track selected. */
    private static class Player extends MediaPlayer {
        /**
         * Returned as given by getTrackInfo, so each use decides which tracks the player has.
         */
        final TrackInfo[] tracks;
        /**
         * The index passed to selectTrack, or -1 while none has been selected.
         */
        int selected = -1;

        Player(TrackInfo... tracks) {
            this.tracks = tracks;
        }

        @Override
        public TrackInfo[] getTrackInfo() {
            return tracks;
        }

        @Override
        public void selectTrack(int index) {
            selected = index;
        }
    }

    @Test
    public void playsTheVideoAtItemPositionSavesWhereItIsAndGoesOn() {
        open(player(app, 1));
        assertEquals("b.mp4", text(R.id.video_title));
        assertEquals("01:30", text(R.id.left_time));
        assertTrue(video.isPlaying());
        // A video with nothing saved starts from 0.
        assertEquals(0, video.getCurrentPosition());

        video.seekTo(20000); // playback reaches 0:20
        idle(100);
        assertEquals("00:20", text(R.id.current_position));
        // Reopening the same item resumes at the 20000 ms the closed screen saved, and plays.
        open(player(app, 1));
        assertEquals(20000, video.getCurrentPosition());
        assertTrue(video.isPlaying());

        // Completion moves on to the next item, from b.mp4 at position 1 to c.mp4, and shows
        // c.mp4's 0:30 length.
        complete();
        assertEquals("c.mp4", text(R.id.video_title));
        assertEquals("00:30", text(R.id.left_time));
        assertTrue(video.isPlaying());
        // c.mp4 is last, so its completion stops with the play buttons shown instead of wrapping.
        complete();
        assertEquals(View.VISIBLE, visibility(R.id.play_button));
        assertEquals(View.VISIBLE, visibility(R.id.play_btn));
        assertEquals(View.GONE, visibility(R.id.pause_btn));
    }

    @Test
    public void startFromOutranksTheSavedPositionAndAFinishedVideoStartsOver() {
        open(player(app, 0));
        video.seekTo(20000);
        idle(100);
        // START_FROM 5000 wins over the 20000 ms saved for a.mp4.
        open(player(app, 0).putExtra("START_FROM", 5000));
        assertEquals(5000, video.getCurrentPosition());

        video.seekTo(60000);
        // Completing at the end and then reopening a.mp4 starts at 0, so a finished video does not
        // resume at its end.
        complete();
        open(player(app, 0));
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void controlsPauseSeekSkipAndStep() {
        open(player(app, 0));
        click(R.id.pause_btn);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, visibility(R.id.play_btn));
        click(R.id.play_btn);
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, visibility(R.id.pause_btn));

        View seekBar = activity.findViewById(R.id.video_seekbar);
        int right = KeyEvent.KEYCODE_DPAD_RIGHT;
        seekBar.onKeyDown(right, new KeyEvent(KeyEvent.ACTION_DOWN, right));
        // From 0, one DPAD_RIGHT on the seek bar lands at 3000 ms, a twentieth of a.mp4's 60000
        // ms.
        assertEquals(3000, video.getCurrentPosition());
        click(R.id.forward_10_btn);
        // The 10 s buttons move 10000 ms each way: 3000 to 13000 and back to 3000.
        assertEquals(13000, video.getCurrentPosition());
        click(R.id.reply_10_btn);
        assertEquals(3000, video.getCurrentPosition());

        // forward_btn and rewind_btn change the video, from a.mp4 to b.mp4 and back.
        click(R.id.forward_btn);
        assertEquals("b.mp4", text(R.id.video_title));
        click(R.id.rewind_btn);
        assertEquals("a.mp4", text(R.id.video_title));
    }

    @Test
    public void skipsStayWithinTheVideoAndStepsWrapAtTheEnds() {
        open(player(app, 0));
        video.seekTo(55000);
        click(R.id.forward_10_btn);
        // 55000 + 10000 would pass the 60000 ms end, so no skip is made and the position stays.
        assertEquals(55000, video.getCurrentPosition());
        video.seekTo(5000);
        click(R.id.reply_10_btn);
        // Likewise, 5000 − 10000 would go below 0.
        assertEquals(5000, video.getCurrentPosition());

        click(R.id.rewind_btn);
        // Stepping back from the first video wraps to the last, c.mp4, and stepping forward from
        // c.mp4 wraps back to a.mp4.
        assertEquals("c.mp4", text(R.id.video_title));
        click(R.id.forward_btn);
        assertEquals("a.mp4", text(R.id.video_title));
    }

    @Test
    public void lockSilencesTheControlsUntilUnlocked() {
        open(player(app, 0));
        click(R.id.locked);
        // While locked, the controls stay hidden, the seek bar is disabled, taps don't bring the
        // controls back and drags don't seek.
        assertEquals(View.GONE, visibility(R.id.music_controls));
        assertFalse(activity.findViewById(R.id.video_seekbar).isEnabled());
        tap();
        assertEquals(View.GONE, visibility(R.id.music_controls));
        drag(100, 100, 300, 100);
        assertEquals(0, video.getCurrentPosition());

        click(R.id.lock);
        assertEquals(View.VISIBLE, visibility(R.id.music_controls));
        assertEquals(View.GONE, visibility(R.id.lock));
        assertTrue(activity.findViewById(R.id.video_seekbar).isEnabled());
        tap(); // shows the controls for 5 s
        tap(); // hides them
        assertEquals(View.GONE, visibility(R.id.music_controls));
        drag(100, 100, 300, 100);
        // Once unlocked, the same 200 px drag seeks to 700 ms.
        assertEquals(700, video.getCurrentPosition());
    }

    @Test
    public void unlockedSizeButtonsAnswerAgain() {
        open(player(app, 0));
        RelativeLayout.LayoutParams size = (RelativeLayout.LayoutParams) video.getLayoutParams();
        click(R.id.locked);
        // Locking and then unlocking must leave the size buttons enabled again.
        click(R.id.lock);
        // as a finger taps them: a disabled button ignores the tap
        ShadowView.clickOn(activity.findViewById(R.id.size_screen));
        ShadowView.clickOn(activity.findViewById(R.id.size_screenback));
        // size_screen and then size_screenback pass through CROP to FIT TO SCREEN, the screen
        // width; hundred_screensize then gives 1000 dp.
        assertEquals((int) w, size.width);
        ShadowView.clickOn(activity.findViewById(R.id.hundred_screensize));
        assertEquals((int) (1000 * activity.getResources().getDisplayMetrics().density), size.width);
    }

    @Test
    @Config(qualifiers = "land")
    public void turningToPortraitKeepsThePlayerOnItsVideoAndPlace() {
        open(player(app, 0));
        click(R.id.forward_btn);
        video.seekTo(20000);
        // switch_to_portrait requests portrait, and the qualifiers then make the device report it.
        click(R.id.switch_to_portrait);
        RuntimeEnvironment.setQualifiers("+port"); // as the turned device reports it
        controller.configurationChange();
        // The same activity instance survives the configuration change, so the player stays on
        // b.mp4 at 20000 ms without a restart.
        assertSame(activity, controller.get());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("b.mp4", text(R.id.video_title));
        assertEquals(20000, video.getCurrentPosition());
    }

    @Test
    public void screenSizesTurnInOrderOrientationSwitchesAndBackLeaves() {
        open(player(app, 0));
        float density = activity.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams size = (RelativeLayout.LayoutParams) video.getLayoutParams();
        // CROP makes the video 400 dp wide, which is 400 times density in pixels.
        click(R.id.size_screen);
        assertEquals("CROP", text(R.id.screen_sizes));
        assertEquals((int) (400 * density), size.width);
        click(R.id.size_screenback);
        assertEquals("FIT TO SCREEN", text(R.id.screen_sizes));
        assertEquals((int) w, size.width);
        click(R.id.hundred_screensize);
        assertEquals("100%", text(R.id.screen_sizes));
        assertEquals((int) (1000 * density), size.width);
        // After 100%, the size_screen button is shown again.
        assertEquals(View.VISIBLE, visibility(R.id.size_screen));

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(R.id.switch_to_portrait);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // In portrait the 10 s skip buttons are hidden.
        assertEquals(View.GONE, visibility(R.id.forward_10_btn));
        click(R.id.switch_to_landscape);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        ((ViewGroup) activity.findViewById(R.id.video_header)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(video.isPlaying());
        ((TextView) activity.findViewById(R.id.current_position)).setText("left");
        // The progress updates show a seek within 100 ms, so if they still ran they would
        // overwrite this label within the 200 ms.
        idle(200);
        assertEquals("left", text(R.id.current_position)); // the progress updates stopped
    }

    @Test
    public void dragsSetBrightnessVolumeAndPosition() {
        open(player(app, 0));
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        drag(w / 4, h * 0.75f, w / 4, h / 2); // from the system's 40 %, as the window follows it
        // An upward drag of a quarter of the height on the left half raises brightness by 0.5,
        // from 102/255 = 0.4 to 0.9.
        assertEquals(0.9f, activity.getWindow().getAttributes().screenBrightness, 1e-6f);
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        window.screenBrightness = 0.25f;
        activity.getWindow().setAttributes(window);
        drag(w / 4, h * 0.75f, w / 4, h / 2);
        // With the window's own 0.25 set, the same drag starts from that value: 0.25 + 0.5 = 0.75,
        // shown as 75.
        assertEquals(0.75f, activity.getWindow().getAttributes().screenBrightness, 0);
        assertEquals("Brightness: 75", text(R.id.textbrightness));
        assertEquals(View.VISIBLE, visibility(R.id.brightness_seekbar));

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The right half sets the music volume, and the same quarter-height drag adds half the
        // maximum, giving 5 + max/2.
        drag(w * 0.75f, h * 0.75f, w * 0.75f, h / 2);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(5 + max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, visibility(R.id.volume_seekbar));
        // Three seconds after the drags, the volume bar and the brightness label are hidden.
        idle(3000);
        assertEquals(View.GONE, visibility(R.id.volume_seekbar));
        assertEquals(View.GONE, visibility(R.id.textbrightness));

        video.seekTo(10000);
        // A rightward drag seeks forward 700 ms, from 10000 to 10700, and shows scroll_position;
        // the same drag to the left seeks back to 10000.
        drag(w / 4, h / 2, w / 2, h / 2);
        assertEquals(10700, video.getCurrentPosition());
        assertEquals(View.VISIBLE, visibility(R.id.scroll_position));
        drag(w / 2, h / 2, w / 4, h / 2);
        assertEquals(10000, video.getCurrentPosition());
    }

    @Test
    public void aDragWaitsASecondAfterTheOtherKind() {
        open(player(app, 0));
        // touch keeps the gesture times, so a vertical touch right after the horizontal drag is
        // ignored, and a horizontal touch right after a vertical drag leaves the position at the
        // first drag's 700 ms.
        drag(w / 4, h / 2, w / 2, h / 2);
        touch(w / 4, h * 0.75f, w / 4, h / 2);
        assertEquals(View.GONE, visibility(R.id.brightness_seekbar));
        drag(w / 4, h * 0.75f, w / 4, h / 2);
        touch(w / 4, h / 2, w / 2, h / 2);
        assertEquals(700, video.getCurrentPosition());
    }

    @Test
    public void audioTrackDialogListsTheTracksAndSelectsTheTappedOne() {
        open(player(app, 0));
        int audio = TrackInfo.MEDIA_TRACK_TYPE_AUDIO;
        TrackInfo picture = track(TrackInfo.MEDIA_TRACK_TYPE_VIDEO, "und");
        Player player = new Player(picture, track(audio, "und"), track(audio, "fr"));
        // Handing a Player to the prepared listener gives the activity these tracks: index 0 is
        // video, and 1 and 2 are audio.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        video.seekTo(30000);
        click(R.id.ic_audio_tracks);
        // Opening the track dialog pauses playback.
        assertFalse(video.isPlaying());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup tracks = dialog.findViewById(R.id.radio_group);
        // Only the two audio tracks are listed: the undetermined language is shown by number, and
        // fr by the language's own name.
        assertEquals(2, tracks.getChildCount());
        assertEquals("Audio track #1", ((TextView) tracks.getChildAt(0)).getText().toString());
        assertEquals("français", ((TextView) tracks.getChildAt(1)).getText().toString());
        tracks.getChildAt(1).performClick();
        idle(0);
        // The radio at position 1 selects track 2, because the index counts all tracks, the video
        // track included. Choosing a track closes the dialog and resumes playback.
        assertEquals(2, player.selected);
        assertFalse(dialog.isShowing());
        assertTrue(video.isPlaying());

        // A player with only a video track gets a toast instead of the dialog.
        shadowOf(video).getOnPreparedListener().onPrepared(new Player(picture));
        click(R.id.ic_audio_tracks);
        assertEquals("No Audio track found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popUpOpensTheFloatingPlayerAtThePositionAndLeaves() {
        // With overlay permission granted, the pop-up goes straight to the floating service.
        ShadowSettings.setCanDrawOverlays(true);
        open(player(app, 1));
        // Cleared so that the service checked below is the one the button started.
        shadowOf(app).clearStartedServices();
        video.seekTo(12000);
        click(R.id.open_pop_up_video);
        Intent popUp = shadowOf(app).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), popUp.getComponent().getClassName());
        // The service gets the same item and the position reached, 12000 ms.
        assertEquals(1, popUp.getIntExtra("ITEM_POSITION", -1));
        assertEquals(12000, popUp.getIntExtra("START_FROM", -1));
        // The home screen is started, and this screen finishes.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popUpWithoutPermissionAsksForItFirst() {
        open(player(app, 0));
        shadowOf(app).clearStartedServices();
        click(R.id.open_pop_up_video);
        // Without the permission, this package's overlay settings screen is opened for a result,
        // and no service is started yet.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertNull(shadowOf(app).getNextStartedService());

        // A cancelled result, with the permission still missing, only shows the toast.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Draw over other app permission not available. Closing the application",
                ShadowToast.getTextOfLatestToast());
        ShadowSettings.setCanDrawOverlays(true);
        // Once the permission is granted and the result is OK, the service starts for item 0 and
        // the screen finishes.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra("ITEM_POSITION", -1));
        assertTrue(activity.isFinishing());
    }
}
