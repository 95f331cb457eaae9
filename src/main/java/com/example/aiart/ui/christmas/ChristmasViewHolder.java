package com.example.aiart.ui.christmas;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemAlbumImageBinding;

import com.ai.lib.network.server.response_model.AlBumImageBean;
import org.greenrobot.eventbus.EventBus;

/**
 * Binds an album image item; the image and action view get separate click listeners.
 */
public final class ChristmasViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_POSITION = 0;
    public ItemAlbumImageBinding binding;
    /** The adapter that last bound this holder; set by AlbumImageAdapter on bind. */
    public RecyclerView.Adapter<?> L;

    public ChristmasViewHolder(ItemAlbumImageBinding binding) {
        super((CardView) binding.root);
        this.binding = binding;
        // A tap on the picture previews it, a tap on its action saves it.
        ((ImageView) binding.imageView).setOnClickListener(v -> open(0));
        ((ImageView) binding.actionView).setOnClickListener(v -> open(1));
    }

    /** The holder's position in its adapter, NO_POSITION when unbound. */
    public int o() {
        return getBindingAdapterPosition();
    }

    /** Hands the picture to the album page with what to do with it. */
    private void open(int action) {
        AlBumImageBean bean = ((AlbumImageAdapter) getBindingAdapter()).getImages().get(getBindingAdapterPosition());
        bean.setAction(action);
        EventBus.getDefault().post(bean);
    }
}
