package app.ui.binding;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;

/**
 * View binding of item_chri_album_image: one album picture and its save button (imageView and
 * actionView are the same two views under the names the holder uses).
 */
public final class ItemAlbumImageBinding {
    /**
     * There is no getRoot; the card is reached through this public field.
     */
    public final CardView root;
    public final ImageView ivImage;
    public final ImageView ivSave;
    public final ImageView imageView;
    public final ImageView actionView;

    public ItemAlbumImageBinding(CardView root, ImageView ivImage, ImageView ivSave) {
        this.root = root;
        this.ivImage = ivImage;
        this.ivSave = ivSave;
        // These are aliases of the same two views, not copies: anything set on imageView shows on
        // ivImage.
        this.imageView = ivImage;
        this.actionView = ivSave;
    }
}
