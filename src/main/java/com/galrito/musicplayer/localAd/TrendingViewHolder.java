package com.galrito.musicplayer.localAd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.musicplayer.R;

/**
 * One cell of the trending apps grid (adview_listitem_exit), used by the start and exit screens.
 */
public class TrendingViewHolder extends RecyclerView.ViewHolder {
    ImageView appIcon;
    TextView appName;

    public TrendingViewHolder(View view) {
        super(view);
        appIcon = view.findViewById(R.id.appIcon);
        appName = view.findViewById(R.id.appName);
    }
}
