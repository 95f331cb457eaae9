package com.example.aiart.ui.christmas;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemAlbumImageBinding;

import com.example.aiart.comm.view.ClickDispatcher;

/**
 * Binds an album image item; the image and action view get separate click listeners.
 */
public final class ChristmasViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_POSITION = 0;
    public ItemAlbumImageBinding binding;

    public ChristmasViewHolder(ItemAlbumImageBinding binding) {
        super((CardView) binding.root);
        this.binding = binding;
        // The second argument selects which click handling the dispatcher uses.
        ClickDispatcher clicks = new ClickDispatcher(this, 1);
        ((ImageView) binding.imageView).setOnClickListener(clicks);
        ((ImageView) binding.actionView).setOnClickListener(new ChristmasItemClickListener(this, DEFAULT_POSITION));
    }
}
