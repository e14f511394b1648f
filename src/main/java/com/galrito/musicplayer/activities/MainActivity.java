package com.galrito.musicplayer.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galrito.musicplayer.R;
import com.galrito.musicplayer.activities.adapters.TabFragmentAdapter;
import com.galrito.musicplayer.activities.videos.AllFoldersFragment;
import com.galrito.musicplayer.activities.videos.AllVideosFragment;
import com.galrito.musicplayer.activities.videos.AllVideosFragment2;

/**
 * The main screen: folders, videos and music in three tabs. While videos are selected an action
 * mode shows their count and offers Share and Delete.
 */
public class MainActivity extends AppCompatActivity {

    public ActionMode actionMode;
    AllVideosFragment2 videosFragment;

    private final ActionMode.Callback selectionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.add(Menu.NONE, 1, Menu.NONE, "Share");
            menu.add(Menu.NONE, 2, Menu.NONE, "Delete");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == 1) {
                videosFragment.shareSelectedVideos();
            } else {
                videosFragment.showDeleteSelectedDialog();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            videosFragment.refreshAdapter();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        videosFragment = new AllVideosFragment2();
        // When the screen is recreated the pager shows the tab the fragment manager restored.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof AllVideosFragment2) {
                videosFragment = (AllVideosFragment2) restored;
            }
        }
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllFoldersFragment(), "Folders");
        adapter.addFragment(videosFragment, "Videos");
        adapter.addFragment(new AllVideosFragment(), "Music");

        ViewPager viewPager = findViewById(R.id.view_pager);
        // All three tabs stay created, so the selection survives a swipe to another tab.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
    }

    /**
     * Called by the videos tab on a long press, before the row flips its selection, so the count
     * is read once the press has been handled.
     */
    public void updateSelection() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int count = videosFragment.videoAdapter.getSelectedItems().size();
                if (count == 0) {
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    return;
                }
                if (actionMode == null) {
                    actionMode = startSupportActionMode(selectionCallback);
                }
                actionMode.setTitle(count + " selected");
            }
        });
    }

    public void openMenu() {
        openOptionsMenu();
    }
}
