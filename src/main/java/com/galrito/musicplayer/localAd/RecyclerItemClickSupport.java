/*
 * Gives a RecyclerView one shared click listener for its cells. The constructor registers an
 * attach listener that sets clickListener on each cell as it attaches, and clickListener looks up
 * the cell's adapter position and passes it to whatever OnItemClickListener was set last. Callers
 * use addTo and then setOnItemClickListener, which returns the same instance so the calls chain.
 */
package com.galrito.musicplayer.localAd;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on any cell of a RecyclerView with the cell's adapter position.
 */
public class RecyclerItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a cell no longer
                // bound to a position, and the listener receives that value as is.
                onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    private RecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A recycled cell attaches again when reused, so it gets the listener again. This replaces
        // any click listener already set on the cell's root view.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static RecyclerItemClickSupport addTo(RecyclerView recyclerView) {
        return new RecyclerItemClickSupport(recyclerView);
    }

    public RecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        // Passing null makes clicks do nothing.
        onItemClickListener = listener;
        return this;
    }
}
