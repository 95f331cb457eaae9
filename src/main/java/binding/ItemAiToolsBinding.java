/*
 * Binds one AI tool row. inflate builds item_ai_tools without attaching it, optionally adds it to
 * the parent, and then bind resolves the image, video, name and description views. Each lookup is
 * nested in the previous one, and the shared id tracks the view being looked for, so the thrown
 * message names exactly the first missing view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of item_ai_tools: one AI tool, its picture or looping video, name and description.
 */
public final class ItemAiToolsBinding {
    public final ConstraintLayout root;
    public final ImageView ivImage;
    public final VideoView videoView;
    public final TextView tvName;
    public final TextView tvDesc;

    private ItemAiToolsBinding(ConstraintLayout root, ImageView ivImage, VideoView videoView, TextView tvName, TextView tvDesc) {
        this.root = root;
        this.ivImage = ivImage;
        this.videoView = videoView;
        this.tvName = tvName;
        this.tvDesc = tvDesc;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemAiToolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.item_ai_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAiToolsBinding bind(View root) {
        int id = ViewIds.iv_image;
        // The generic return type of findChildViewById lets the result be assigned without a cast.
        ImageView ivImage = ViewBindings.findChildViewById(root, id);
        if (ivImage != null) {
            id = ViewIds.videoView;
            VideoView videoView = ViewBindings.findChildViewById(root, id);
            if (videoView != null) {
                id = ViewIds.tv_name;
                TextView tvName = ViewBindings.findChildViewById(root, id);
                if (tvName != null) {
                    // The description field is bound from tv_desc1, so the layout must give that
                    // id to the description text.
                    id = ViewIds.tv_desc1;
                    TextView tvDesc = ViewBindings.findChildViewById(root, id);
                    if (tvDesc != null) {
                        // The root is cast to ConstraintLayout, so calling bind with a root of any
                        // other type fails with a ClassCastException.
                        return new ItemAiToolsBinding((ConstraintLayout) root, ivImage, videoView, tvName, tvDesc);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
