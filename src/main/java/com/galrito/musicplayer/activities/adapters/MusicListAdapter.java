/*
 * Shows a mixed list of music entries and native ads, choosing each row's kind from the runtime
 * type of its element. Music rows show title, artist and album, duration and a cover that Glide
 * loads from the file path; ad rows render a NativeAd into the row's container. A tap either
 * reports the item's own index to the ItemActionListener or, while selectionMode is set, fires the
 * row's long click. selectionMode is public and is only read here, so the code holding the adapter
 * turns it on and off.
 */
package com.galrito.musicplayer.activities.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galrito.musicplayer.view_controllers.ItemActionListener;

import java.util.ArrayList;

public class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds VideoItem and NativeAd objects, because every non-ad element is cast to VideoItem when
     * bound; a null list counts as empty.
     */
    ArrayList<Object> items;
    private Context context;
    private ItemActionListener listener;
    /**
     * While true, a tap on a row is turned into a long click on that row instead of opening the
     * item.
     */
    public boolean selectionMode = false;

    public MusicListAdapter(Context context, ArrayList<Object> list, ItemActionListener listener) {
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

    // native ads use view type 1, music items view type 0
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof NativeAd)
            return 1;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The value comes from getItemViewType: 1 inflates the ad row, and any other value
        // inflates the music row.
        if (viewType == 1)
        {
            View bannerItemView =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_ad_row, viewGroup, false); // banner ad row
            return new MusicListAdapter.MusicAdViewHolder(bannerItemView);
        }
        else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.music_list_item, viewGroup, false);
            return new MusicListAdapter.MusicViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The branch follows the holder's class, which matches the element because both come from
        // the same view type.
        if (viewHolder instanceof MusicViewHolder) {
            ((MusicListAdapter.MusicViewHolder) viewHolder).bind(position, (VideoItem) this.items.get(position));
        }
        else{
            MusicListAdapter.MusicAdViewHolder aH = (MusicListAdapter.MusicAdViewHolder) viewHolder;
            NativeAd ad = (NativeAd)this.items.get(position);
            // A new ad view is rendered on every bind, and the container is emptied first so a
            // recycled row shows only one ad.
            View mAdView  = NativeAdView.render(context, ad, NativeAdView.Type.HEIGHT_300);
            aH.bannerContainer.removeAllViews();
            aH.bannerContainer.addView(mAdView);
        }
    }

    public static class MusicAdViewHolder extends RecyclerView.ViewHolder
    { // ad view holder
        LinearLayout bannerContainer;
        MusicAdViewHolder(View view){
            super(view);
            bannerContainer = (view.findViewById(R.id.fbBannerAdContainer));
        }
    }

    /**
     * Inner class so that click handling can read the adapter's selectionMode and listener.
     */
    public class MusicViewHolder extends RecyclerView.ViewHolder {
        TextView musicInfo;
        ImageView musicIcon;
        TextView musicTitle;
        TextView txtDuration;
        View view;

        public MusicViewHolder(View itemView) {
            super(itemView);
            this.musicTitle = itemView.findViewById(R.id.txtTitle);
            this.musicInfo = itemView.findViewById(R.id.txt_music_info);
            this.txtDuration = itemView.findViewById(R.id.txtduration);
            this.musicIcon = itemView.findViewById(R.id.imgIcon);
            this.view = itemView.findViewById(R.id.music_item_row);
        }

        /**
         * The click reports videoItem.getIndex(), the item's own index, rather than the row
         * position, which also counts ad rows.
         */
        public void bind(int position, final VideoItem videoItem) {
            this.view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (MusicListAdapter.this.selectionMode) {
                        // The tap is passed on as a long click, so it goes through whatever
                        // long-click handling the row has.
                        MusicViewHolder.this.view.performLongClick();
                    } else {
                        MusicListAdapter.this.listener.onItemClick(videoItem.getIndex(), view);
                    }
                }
            });
            this.musicInfo.setText(videoItem.getArtist() + " | " + videoItem.getAlbum());
            // The placeholder shows while the image loads from the file path and again if loading
            // fails; the cross-fade smooths the swap to the loaded image.
            RequestBuilder<Drawable> request = Glide.with(this.musicIcon.getContext()).load(videoItem.getPath());
            request.centerCrop();
            request.placeholder(R.drawable.ic_music_item_place_holder);
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.error(R.drawable.ic_music_item_place_holder);
            request.into(this.musicIcon);
            this.musicTitle.setText(videoItem.getTitle());
            // The selected state is what lets a marquee TextView scroll a long title; the layout
            // decides whether it does.
            this.musicTitle.setSelected(true);
            this.txtDuration.setText(MediaUtils.formatDuration(videoItem.getDuration()));
        }
    }
}
