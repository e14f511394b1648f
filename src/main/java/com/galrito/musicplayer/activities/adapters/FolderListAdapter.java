/*
 * Shows a mixed list of folders and native ads in a RecyclerView, where the item list holds both
 * kinds as plain objects. getItemViewType picks the row kind from each element's runtime type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the element back to
 * fill the row. Folder rows show a name and a labelled file count, and pass taps, long presses and
 * option taps to the shared ItemActionListener. Ad rows render the NativeAd into a fixed-height
 * view placed in the row's container.
 */
package com.galrito.musicplayer.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.model.Folder;
import com.galrito.musicplayer.view_controllers.ItemActionListener;

import java.util.ArrayList;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Elements must be Folder or NativeAd, because every non-ad element is cast to Folder when
     * bound. The caller's list is kept by reference, so its later changes appear here once the
     * adapter is notified.
     */
    ArrayList<Object> items;

    private Context context;
    private ItemActionListener listener;

    /**
     * Noun added after each folder's file count, with an s appended when the count is above one.
     */
    String itemLabel;

    public FolderListAdapter(Context context, String itemLabel, ArrayList<Object> list, ItemActionListener listener) {
        this.items = list;
        this.context = context;
        this.itemLabel = itemLabel;
        this.listener = listener;

        // one ad requested per five list items; the manager is not kept
        new NativeAdsManager(context, "YOUR_FACEBOOK_PLACEMENT_ID", list.size() / 5);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it names the slot rather than the folder shown in it.
        return position;
    }

    // native ads use view type 1, folders view type 0
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof NativeAd)
            return 1;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The value comes from getItemViewType: 1 inflates the ad row, and any other value
        // inflates the folder row.
        if (viewType == 1)
        {
            View bannerItemView =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_ad_row, viewGroup, false); // banner ad row
            return new FolderListAdapter.FolderAdViewHolder(bannerItemView);
        }
        else
        {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_list_item, viewGroup, false); // layout putted
            return new FolderListAdapter.FolderViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The branch follows the holder's class, which matches the element because both were
        // chosen from the same view type.
        if (viewHolder instanceof FolderViewHolder) {
            FolderListAdapter.FolderViewHolder vH = (FolderListAdapter.FolderViewHolder) viewHolder;
            Folder fl = (Folder) this.items.get(position);

            // bind captures the holder's adapter position for its listeners, while the folder
            // itself is read at the position argument.
            vH.bind(viewHolder.getAdapterPosition(), fl);
        }
        else{
            FolderListAdapter.FolderAdViewHolder aH = (FolderListAdapter.FolderAdViewHolder) viewHolder;
            NativeAd ad = (NativeAd)this.items.get(position);
            // Each bind renders a new ad view, and the old children are removed first so a
            // recycled row does not stack ads.
            View mAdView  = NativeAdView.render(context, ad, NativeAdView.Type.HEIGHT_300);
            aH.bannerContainer.removeAllViews();
            aH.bannerContainer.addView(mAdView);
        }
    }

    /**
     * Holds only the container that receives the rendered ad view.
     */
    public static class FolderAdViewHolder extends RecyclerView.ViewHolder
    { // ad view holder
        LinearLayout bannerContainer;
        FolderAdViewHolder(View view){
            super(view);
            bannerContainer = (view.findViewById(R.id.fbBannerAdContainer));
        }
    }

    /**
     * Inner class so that bind can read the adapter's label and listener.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView folderName;
        TextView folderNoOfVideos;
        ImageView folderOptions;
        View view;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.folderName = itemView.findViewById(R.id.folder_name);
            this.folderNoOfVideos = itemView.findViewById(R.id.no_of_videos);
            this.view = itemView.findViewById(R.id.folder_item_row);
            this.folderOptions = itemView.findViewById(R.id.folder_options);
        }

        /**
         * All three listeners capture position, so they report the position given at bind time until the
         * row is bound again.
         */
        public void bind(int position, Folder folder) {
            this.folderName.setText(folder.getName());
            // Example: itemLabel "video" with a count of 3 gives "3 videos", while a count of 1 or
            // 0 gives "1 video" or "0 video".
            String label = " " + FolderListAdapter.this.itemLabel;
            if (folder.getFileCount() > 1) {
                label = label + "s";
            }
            this.folderNoOfVideos.setText(folder.getFileCount() + label);
            this.view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FolderListAdapter.this.listener.onItemClick(position, view);
                }
            });
            this.view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    FolderListAdapter.this.listener.onItemLongClick(position, view);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
            this.folderOptions.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FolderListAdapter.this.listener.onOptionsClick(position, view);
                }
            });
        }
    }

}
