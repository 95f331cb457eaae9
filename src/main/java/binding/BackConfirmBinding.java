/*
 * Binds the back-press confirmation sheet. inflate creates the layout unattached and then, if
 * asked, adds it to the parent itself, and bind looks up the four required children one after
 * another. The lookups are nested so that a single id variable always holds the id of the view
 * that was not found, which the final exception reports. The root itself must be a BlurView for
 * the cast in bind to hold.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding of layout_back_pressed_confirm_dialog: the blurred sheet asking to leave the generating
 * screen, with its "don't show again" toggle.
 */
public final class BackConfirmBinding {
    @NonNull
    public final BlurView root;
    @NonNull
    public final BlurView ivContentBlurBg;
    @NonNull
    public final ImageView ivSpeaker;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final ImageView navClose;

    private BackConfirmBinding(@NonNull BlurView root, @NonNull BlurView ivContentBlurBg, @NonNull ImageView ivSpeaker,
            @NonNull TextView btnConfirm, @NonNull ImageView navClose) {
        this.root = root;
        this.ivContentBlurBg = ivContentBlurBg;
        this.ivSpeaker = ivSpeaker;
        this.btnConfirm = btnConfirm;
        this.navClose = navClose;
    }

    @NonNull
    public BlurView getRoot() {
        return root;
    }

    @NonNull
    public static BackConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that bind always receives the layout's own root,
        // not the parent; any attaching happens on the next line.
        View root = inflater.inflate(Layout.layout_back_pressed_confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackConfirmBinding bind(@NonNull View root) {
        // id is updated before each lookup, so on failure it names the first missing view; for
        // example, it is nav_close when the first three views were found.
        int id = ViewIds.iv_content_blur_bg;
        BlurView ivContentBlurBg = (BlurView) ViewBindings.findChildViewById(root, id);
        if (ivContentBlurBg != null) {
            id = ViewIds.iv_speaker;
            ImageView ivSpeaker = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivSpeaker != null) {
                id = ViewIds.btn_confirm;
                TextView btnConfirm = (TextView) ViewBindings.findChildViewById(root, id);
                if (btnConfirm != null) {
                    id = ViewIds.nav_close;
                    ImageView navClose = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (navClose != null) {
                        return new BackConfirmBinding((BlurView) root, ivContentBlurBg, ivSpeaker, btnConfirm, navClose);
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
