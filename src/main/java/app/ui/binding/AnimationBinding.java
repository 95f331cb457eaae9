/*
 * Wraps a view tree that the caller has already inflated, finds six required children by id, and
 * exposes them with the root as final fields. bind is the only factory. It checks each child in a
 * fixed order and either returns a binding with every field set, or throws on the first child it
 * cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.ViewIds;
import com.example.aiart.ui.homepage.AnimationImageView;
import androidx.viewbinding.ViewBindings;

/**
 * Binds an existing view tree whose root must be a ConstraintLayout.
 */
public final class AnimationBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AnimationImageView animationImage;
    @NonNull
    public final ImageView blackBoardImage;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView markImage;
    @NonNull
    public final TextView nameText;
    /**
     * Holds the ViewStub itself. Once a ViewStub is inflated it leaves the hierarchy, so this
     * reference never points at the inflated content.
     */
    @NonNull
    public final ViewStub stubView;
    /** This binding under the name the see-all grid's holder reads it by. */
    @NonNull
    public final AnimationBinding animationLayout = this;

    /**
     * Only assigns what it is given and does no lookup, so anyone calling it directly must pass
     * matching views. root2 becomes animationImage.
     */
    public AnimationBinding(@NonNull ConstraintLayout root,
            @NonNull AnimationImageView root2,
            @NonNull ImageView blackBoardImage,
            @NonNull ImageView image,
            @NonNull ImageView markImage,
            @NonNull TextView nameText,
            @NonNull ViewStub stubView) {
        this.root = root;
        this.animationImage = root2;
        this.blackBoardImage = blackBoardImage;
        this.image = image;
        this.markImage = markImage;
        this.nameText = nameText;
        this.stubView = stubView;
    }

    @NonNull
    public static AnimationBinding bind(@NonNull View rootView) {
        // id is set just before each lookup, so when a lookup returns null it still names the
        // missing view when control falls through to the throw.
        int id = ViewIds.aniImageView;
        AnimationImageView animationImageView = (AnimationImageView) ViewBindings.findChildViewById(rootView, id);
        if (animationImageView != null) {
            id = ViewIds.iv_blackBoard;
            ImageView blackBoardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (blackBoardImage != null) {
                id = ViewIds.iv_image;
                ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = ViewIds.iv_mark;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView2 != null) {
                        id = ViewIds.tv_name;
                        TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (nameText != null) {
                            id = ViewIds.viewStub;
                            ViewStub stubView = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                            if (stubView != null) {
                                // The root cast runs only after every child is found. A tree that
                                // lacks a child therefore reports the missing id before a
                                // non-ConstraintLayout root could raise ClassCastException.
                                return new AnimationBinding((ConstraintLayout) rootView, animationImageView, blackBoardImage, image, imageView2, nameText, stubView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if iv_mark is absent, id equals ViewIds.iv_mark here, and the message ends with
        // that id's resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
