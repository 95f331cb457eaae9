/*
 * Inflates the layout and looks up its eight child views by id. If an id is missing, it fails at
 * once with a NullPointerException naming that id, so a layout change surfaces at bind time rather
 * than as a later null. The fields are final and set once in the private constructor; bind is the
 * only way to build one, and both inflate overloads go through it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of activity_christmas_event: the Christmas pack's intro page, its looping video under a cover image, and its buttons.
 */
public final class ActivityChristmasEventBinding {
    /**
     * Private and exposed through getRoot, which returns the view to pass to setContentView.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivBack;
    /**
     * Field names differ from the ids: tvAlbum is tv_albumTitle, iconImage is iv_content_bg, and
     * tvTitle and tvDesc are tv_content_title and tv_content_desc.
     */
    public final TextView tvAlbum;
    public final VideoView videoView;
    public final ImageView iconImage;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final LinearLayout llTryNow;
    public final TextView tvTryNow;

    private ActivityChristmasEventBinding(ConstraintLayout rootView, ImageView ivBack, TextView tvAlbum, VideoView videoView, ImageView iconImage, TextView tvTitle, TextView tvDesc, LinearLayout llTryNow, TextView tvTryNow) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvAlbum = tvAlbum;
        this.videoView = videoView;
        this.iconImage = iconImage;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.llTryNow = llTryNow;
        this.tvTryNow = tvTryNow;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityChristmasEventBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into layout params by any
        // container.
        return inflate(inflater, null, false);
    }

    public static ActivityChristmasEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and then added by hand, so the view passed to bind is
        // always the layout's own root, never the parent. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(Layout.activity_christmas_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChristmasEventBinding bind(View root) {
        // id holds the id being looked up, so the error message can name the resource that failed,
        // in package:type/name form.
        int id = 0;
        id = ViewIds.ivBack;
        ImageView ivBack = root.findViewById(id);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_albumTitle;
        TextView tvAlbum = root.findViewById(id);
        if (tvAlbum == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.videoView;
        VideoView videoView = root.findViewById(id);
        if (videoView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.iv_content_bg;
        ImageView iconImage = root.findViewById(id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_content_title;
        TextView tvTitle = root.findViewById(id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_content_desc;
        TextView tvDesc = root.findViewById(id);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.llTryNow;
        LinearLayout llTryNow = root.findViewById(id);
        if (llTryNow == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tvTryNow;
        TextView tvTryNow = root.findViewById(id);
        if (tvTryNow == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The cast throws ClassCastException if the layout's root isn't a ConstraintLayout.
        return new ActivityChristmasEventBinding((ConstraintLayout) root, ivBack, tvAlbum, videoView, iconImage, tvTitle, tvDesc, llTryNow, tvTryNow);
    }
}
