/*
 * Keeps an item view's root, image, divider, spacer and title. Every one of these except the image
 * is stored as Object, so readers must cast it back to ViewGroup, View or TextView.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewBinding2 {
    public final Object rootView;
    public final ImageView imageView;
    public final Object divider;
    public final Object spacer;
    public final Object titleText;

    public ItemViewBinding2(ViewGroup rootView, ImageView imageView, View divider, View spacer, TextView titleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.divider = divider;
        this.spacer = spacer;
        this.titleText = titleText;
    }
}
