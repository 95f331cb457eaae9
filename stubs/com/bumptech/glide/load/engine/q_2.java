// Stand-in for the generated view binding of item_homepage_search under its R8 name (not Glide): c = root, d = the search icon.
package com.bumptech.glide.load.engine;

import android.view.View;
import android.widget.ImageView;

import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class q_2 {
    public final View c;
    public final View d;

    private q_2(View root, ImageView searchIcon) {
        this.c = root;
        this.d = searchIcon;
    }

    public static q_2 c(View root) {
        ImageView searchIcon = ViewBindings.findChildViewById(root, ViewIds.iv_search);
        if (searchIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ViewIds.iv_search));
        }
        return new q_2(root, searchIcon);
    }
}
