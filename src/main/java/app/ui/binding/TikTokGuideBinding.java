/*
 * Inflates or binds dialog_tiktok_guide and holds the four children the guide dialog updates.
 * inflate creates the root detached, adds it to parent only when asked, and passes it to bind.
 * bind demands every child and throws on the first absent one, so a returned binding has no null
 * view field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import eightbitlab.com.blurview.BlurView;

/**
 * View binding of dialog_tiktok_guide: the guide text over a blurred card, the pulsing hand and the
 * countdown label.
 */
public final class TikTokGuideBinding {
    private final ConstraintLayout rootView;
    public final BlurView ivContentBlurBg;
    public final TextView tvContent;
    public final ImageView ivHandAni;
    public final TextView tvLater;

    private TikTokGuideBinding(ConstraintLayout rootView, BlurView ivContentBlurBg, TextView tvContent, ImageView ivHandAni, TextView tvLater) {
        this.rootView = rootView;
        this.ivContentBlurBg = ivContentBlurBg;
        this.tvContent = tvContent;
        this.ivHandAni = ivHandAni;
        this.tvLater = tvLater;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This class has only the three-argument inflate, so callers must supply a parent argument. It
     * may be null when attachToParent is false, but a true flag with a null parent fails at
     * addView.
     */
    public static TikTokGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.dialog_tiktok_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The same id variable feeds each lookup and its error message, so the message always names
     * the view that was missing. Lookups run in field order, and the root must be a
     * ConstraintLayout for the final cast to succeed.
     */
    public static TikTokGuideBinding bind(View root) {
        int id = ViewIds.iv_content_blur_bg;
        BlurView ivContentBlurBg = root.findViewById(id);
        if (ivContentBlurBg == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_content;
        TextView tvContent = root.findViewById(id);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.iv_handAni;
        ImageView ivHandAni = root.findViewById(id);
        if (ivHandAni == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_later;
        TextView tvLater = root.findViewById(id);
        if (tvLater == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new TikTokGuideBinding((ConstraintLayout) root, ivContentBlurBg, tvContent, ivHandAni, tvLater);
    }
}
