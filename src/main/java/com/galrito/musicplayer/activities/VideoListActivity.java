package com.galrito.musicplayer.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.musicplayer.MyApplication;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.activities.adapters.VideoListAdapter;
import com.galrito.musicplayer.model.VideoItem;
import com.galrito.musicplayer.view_controllers.ItemActionListener;

import java.util.ArrayList;

/**
 * The videos of one folder (FOLDER_ITEMS); a tap plays the folder from that video on.
 */
public class VideoListActivity extends Activity implements ItemActionListener {

    ArrayList<VideoItem> videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        videos = getIntent().getParcelableArrayListExtra("FOLDER_ITEMS");

        RecyclerView videoList = findViewById(R.id.video_list);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(new VideoListAdapter(this, new ArrayList<Object>(videos), this));
    }

    @Override
    public void onItemClick(int position, View view) {
        ((MyApplication) getApplication()).videoList = videos;
        Intent intent = new Intent(this, VideoViewActivity.class);
        intent.putExtra("ITEM_POSITION", position);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(int position, View view) {
    }

    @Override
    public void onOptionsClick(int position, View view) {
    }
}
