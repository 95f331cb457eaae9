/*
 * Collects the preview's views from a root that is already inflated, since the layout is included
 * in the album page rather than inflated on its own. bind looks up the five children by id and
 * hands them to the private constructor. Nothing is checked, so a missing id leaves its field
 * null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.ViewIds;

import eightbitlab.com.blurview.BlurView;

/**
 * View binding of the album picture preview (dialog_chris_image_details, included in the album
 * page): the picture over a blurred page, with close, save and TikTok buttons.
 */
public final class ContentBinding {
    public final ConstraintLayout root;
    public final BlurView ivBlur;
    public final ImageView ivImage;
    public final ImageView ivClose;
    public final TextView btnSave;
    public final TextView btnTiktok;

    private ContentBinding(ConstraintLayout root, BlurView ivBlur, ImageView ivImage, ImageView ivClose,
                           TextView btnSave, TextView btnTiktok) {
        this.root = root;
        this.ivBlur = ivBlur;
        this.ivImage = ivImage;
        this.ivClose = ivClose;
        this.btnSave = btnSave;
        this.btnTiktok = btnTiktok;
    }

    /**
     * The root passed in must be the preview's ConstraintLayout itself, not the page around it, or
     * the cast throws ClassCastException.
     */
    public static ContentBinding bind(View root) {
        return new ContentBinding((ConstraintLayout) root, root.findViewById(ViewIds.ivBlur),
                root.findViewById(ViewIds.ivImage), root.findViewById(ViewIds.iv_close),
                root.findViewById(ViewIds.btnSave), root.findViewById(ViewIds.btnTiktok));
    }
}
