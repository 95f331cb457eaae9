/*
 * Carries views the caller has already found for the create-artwork screen. There is no inflate or
 * bind, so the public constructor is the only way in, and every field is whatever the caller
 * passed, null included.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * View binding of activity_create_artwork: the title, back and the free-creation fragment.
 */
public final class CreateArtworkBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView createArtworkTitle;
    public final FragmentContainerView fragmentFreeCreation;
    public final AppCompatImageView ivBack;

    /**
     * Arguments are stored unchanged, and getRoot returns the first one.
     */
    public CreateArtworkBinding(ConstraintLayout rootView, AppCompatTextView createArtworkTitle,
                               FragmentContainerView fragmentFreeCreation, AppCompatImageView ivBack) {
        this.rootView = rootView;
        this.createArtworkTitle = createArtworkTitle;
        this.fragmentFreeCreation = fragmentFreeCreation;
        this.ivBack = ivBack;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
