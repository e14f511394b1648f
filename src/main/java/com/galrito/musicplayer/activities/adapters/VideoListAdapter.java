/*
 * Shows a mixed list of videos and native ads, and keeps a multi-select state on the VideoItem
 * objects themselves. Video rows show a thumbnail, title and duration and, when a playback
 * position is saved under the file path, a progress bar with a percentage. A long press toggles
 * the item's selected flag, greys the row and turns on selectionMode, after which plain taps act
 * as long presses; outside that mode a tap reports the item's index. clearSelection, refresh and
 * getSelectedItems walk the whole list, skipping ads, to reset or collect the selection.
 */
package com.galrito.musicplayer.activities.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.model.VideoItem;
import com.galrito.musicplayer.util.MediaUtils;
import com.galrito.musicplayer.prefs.PreferenceUtils;
import com.galrito.musicplayer.view_controllers.ItemActionListener;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds VideoItem and NativeAd objects, because every non-ad element is cast to VideoItem when
     * bound; a null list counts as empty.
     */
    ArrayList<Object> items;
    private Context context;
    private ItemActionListener listener;


    /**
     * Set by any long press and cleared in this class only by refresh; it is public so the host
     * can read or reset it.
     */
    public boolean selectionMode = false;
    public VideoListAdapter(Context context, ArrayList<Object> list, ItemActionListener listener) {
        this.items = list;
        this.context = context;
        this.listener = listener;

        // one ad requested per seven list items; the manager is not kept
        new NativeAdsManager(context, "YOUR_FACEBOOK_PLACEMENT_ID", list.size() / 7);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // native ads use view type 1, videos view type 0
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof NativeAd)
            return 1;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The value comes from getItemViewType: 1 inflates the ad row, and any other value
        // inflates the video row.
        if (viewType == 1)
        {
            View bannerItemView =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_ad_row, viewGroup, false); // banner ad row
            return new VideoListAdapter.VideoAdViewHolder(bannerItemView);
        }
        else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_item, viewGroup, false);
            return new VideoListAdapter.VideoViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The branch follows the holder's class, which matches the element because both come from
        // the same view type.
        if (viewHolder instanceof VideoViewHolder) {
            ((VideoListAdapter.VideoViewHolder) viewHolder).bind(position, (VideoItem) this.items.get(position));
        }
        else{
            VideoListAdapter.VideoAdViewHolder aH = (VideoListAdapter.VideoAdViewHolder) viewHolder;
            NativeAd ad = (NativeAd)this.items.get(position);
            // A new ad view is rendered on every bind, and the container is emptied first so a
            // recycled row shows only one ad.
            View mAdView  = NativeAdView.render(context, ad, NativeAdView.Type.HEIGHT_300);
            aH.bannerContainer.removeAllViews();
            aH.bannerContainer.addView(mAdView);
        }
    }

    public static class VideoAdViewHolder extends RecyclerView.ViewHolder
    { // ad view holder
        LinearLayout bannerContainer;
        VideoAdViewHolder(View view){
            super(view);
            bannerContainer = (view.findViewById(R.id.fbBannerAdContainer));
        }
    }

    /**
     * Inner class so that its listeners can read and set the adapter's selectionMode and reach its
     * listener.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView  videoIcon;
        TextView videoPercent;
        View view;
        TextView videoName;
        SeekBar videoProgress;
        TextView videoDuration;
        ImageView videoOptions ;
        View layoutProgress;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.videoName = itemView.findViewById(R.id.txtTitle);
            this.videoPercent = itemView.findViewById(R.id.progress_percent);
            this.videoDuration = itemView.findViewById(R.id.txtduration);
            this.videoIcon = itemView.findViewById(R.id.imgIcon);
            this.videoProgress = itemView.findViewById(R.id.progress_seekbar);
            // Disabled so the bar only shows saved progress and cannot be dragged from the list.
            this.videoProgress.setEnabled(false);
            this.layoutProgress = itemView.findViewById(R.id.progress_layout);
            this.view = itemView.findViewById(R.id.video_item_row);
            this.videoOptions = itemView.findViewById(R.id.video_options);
            // setClipToOutline exists from API 21 on, so on older devices the icon is drawn
            // without clipping.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.videoIcon.setClipToOutline(true);
            }
        }

        public void bind(int position, final VideoItem videoItem) {
            // A load from the file path starts only when the item has no thumbnail. Otherwise the
            // thumbnail is loaded, so a reused row never keeps another item's picture.
            if (videoItem.getThumbnail() == null) {
                RequestBuilder<Drawable> request = Glide.with(this.videoIcon.getContext()).load(videoItem.getPath());
                request.centerCrop();
                request.placeholder(R.drawable.ic_video_item_place_holder);
                request.transition(DrawableTransitionOptions.withCrossFade());
                request.error(R.drawable.ic_video_item_place_holder);
                request.into(this.videoIcon);
            } else {
                Glide.with(this.videoIcon.getContext()).load(videoItem.getThumbnail()).into(this.videoIcon);
            }
            // The background is set on every bind because rows are reused; selection lives on the
            // item, so a recycled row shows the state of the item it now holds.
            this.view.setBackgroundColor(videoItem.isSelected() ? Color.LTGRAY : Color.WHITE);
            this.view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (VideoListAdapter.this.selectionMode) {
                        // In selection mode a tap is handled like a long press, which toggles this
                        // item's selection.
                        VideoViewHolder.this.view.performLongClick();
                    } else {
                        // Reports the item's own index, not the row position, which also counts ad
                        // rows.
                        VideoListAdapter.this.listener.onItemClick(videoItem.getIndex(), view);
                    }
                }
            });
            this.view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    // The listener is called before the toggle, so it sees the earlier selection
                    // state; the position is the one captured at bind time, and the colour is
                    // updated in place without a rebind.
                    VideoListAdapter.this.listener.onItemLongClick(position, view);
                    videoItem.setSelected(!videoItem.isSelected());
                    VideoViewHolder.this.view.setBackgroundColor(videoItem.isSelected() ? Color.LTGRAY : Color.WHITE);
                    // Any long press, even one that deselects the last item, leaves selection mode
                    // on until refresh.
                    VideoListAdapter.this.selectionMode = true;
                    return true;
                }
            });
            this.videoOptions.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    VideoListAdapter.this.listener.onOptionsClick(position, view);
                }
            });
            this.videoName.setText(videoItem.getTitle());
            this.videoName.setSelected(true);
            // The bar spans the whole duration, so setProgress below takes the saved position as
            // it is.
            this.videoProgress.setMax(videoItem.getDuration());
            // saved playback position, shown as progress when present
            int savedPosition = PreferenceUtils.getPreferenceInt(this.videoIcon.getContext(), videoItem.getPath());
            // A stored value of zero or less, or an unknown duration, hides the progress row.
            if (savedPosition > 0 && videoItem.getDuration() > 0) {
                // Example: a saved position of 30000 with a duration of 120000 gives 25.0, shown
                // as "25%"; the float cast keeps the division from being done in integers.
                float percent = (float) savedPosition / videoItem.getDuration() * 100.0f;
                this.videoPercent.setText(Math.round(percent) + "%");
                this.videoProgress.setProgress(savedPosition);
                this.layoutProgress.setVisibility(View.VISIBLE);
            } else {
                this.layoutProgress.setVisibility(View.GONE);
            }
            this.videoDuration.setText(MediaUtils.formatDuration(videoItem.getDuration()));
        }
    }


    /**
     * Clears the selected flag on every video, skipping ads, then redraws all rows; selectionMode
     * is left as it is, so taps still toggle selection afterwards.
     */
    public void clearSelection()
    {
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i) instanceof VideoItem)
            {
                VideoItem item = (VideoItem)items.get(i);
                if(item.isSelected())
                    item.setSelected(false);
            }
        }
        // Rebinding repaints each visible row's background from the cleared flags.
        notifyDataSetChanged();
    }

    /**
     * Ends the selection: every item is deselected and taps play again.
     */
    public void refresh() {
        // The mode is cleared before clearSelection rebinds, so the redrawn rows return to normal
        // tap behaviour.
        selectionMode = false;
        clearSelection();
    }

    /**
     * Collects the selected videos in list order and skips ads; an empty result means nothing is
     * selected.
     */
    public ArrayList<VideoItem> getSelectedItems()
    {
        ArrayList<VideoItem> arrayList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i) instanceof VideoItem)
            {
                VideoItem item = (VideoItem)items.get(i);
                if(item.isSelected())
                    arrayList.add(item);
            }
        }
        return arrayList;
    }

}
