/*
 * Plays a list of audio files handed in through the intent, one MediaPlayer at a time, moving on
 * when a song finishes. onCreate wires the play/pause button and then calls playSong with the
 * start index. Each playSong call replaces the player, and its completion listener calls playSong
 * again with the next index, so currentIndex and mediaPlayer are shared by the button, the
 * listener and onDestroy.
 */
package com.galrito.musicplayer.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrito.musicplayer.R;
import com.galrito.musicplayer.model.VideoItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the song at ITEM_POSITION of FOLDER_ITEMS and goes on through the list.
 */
public class MusicPlayerActivity extends Activity {

    ArrayList<VideoItem> songs;
    int currentIndex;
    MediaPlayer mediaPlayer;
    TextView titleText, infoText;
    Button playPauseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        titleText = findViewById(R.id.music_title);
        infoText = findViewById(R.id.music_info);
        playPauseButton = findViewById(R.id.music_play_pause);
        // The button acts on whichever player playSong made last, and its text follows the state
        // it just set.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setText("Play");
                } else {
                    mediaPlayer.start();
                    playPauseButton.setText("Pause");
                }
            }
        });

        // With no ITEM_POSITION extra the first song of the list plays.
        songs = getIntent().getParcelableArrayListExtra("FOLDER_ITEMS");
        playSong(getIntent().getIntExtra("ITEM_POSITION", 0));
    }

    /**
     * When a song ends the next one of the list starts; the last one stops.
     */
    void playSong(int index) {
        // Set first, so the completion listener made below reads this song's index. Example: with
        // 3 songs and a start at 1, finishing index 1 plays 2, since 2 < 3; finishing index 2
        // fails 3 < 3, so the button shows Play.
        currentIndex = index;
        VideoItem song = songs.get(index);
        titleText.setText(song.getTitle());
        infoText.setText(song.getArtist() + " | " + song.getAlbum());
        // The old player is released before a new one is made, so only one plays and the old one's
        // resources are freed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (currentIndex + 1 < songs.size()) {
                    playSong(currentIndex + 1);
                } else {
                    playPauseButton.setText("Play");
                }
            }
        });
        // prepare() blocks until the file is ready. On IOException the error is logged, the new
        // player stays unstarted and the button text is left as it was.
        try {
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            playPauseButton.setText("Pause");
        } catch (IOException e) {
            Log.e("MusicPlayer", "Cannot play " + song.getPath(), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
