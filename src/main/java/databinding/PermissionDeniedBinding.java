/*
 * Binds the permission-denied dialog's layout. bind looks up five child views by id and stops at
 * the first one missing, throwing a NullPointerException that names that resource. Only after all
 * five are found does it cast the root to ConstraintLayout and build the binding. Callers then
 * read the views through the public fields and place the dialog through getRoot.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.ViewIds;
import eightbitlab.com.blurview.BlurView;

/**
 * View binding of dialog_permission_denied_request.
 */
public final class PermissionDeniedBinding {
    private final ConstraintLayout rootView;
    public final BlurView ivBlur;
    public final ImageView ivClose;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvGoToSttings;

    private PermissionDeniedBinding(ConstraintLayout rootView, BlurView ivBlur, ImageView ivClose, TextView tvTitle, TextView tvContent, TextView tvGoToSttings) {
        this.rootView = rootView;
        this.ivBlur = ivBlur;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvGoToSttings = tvGoToSttings;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PermissionDeniedBinding bind(View root) {
        // id always holds the id being looked up, so each failure message names the view that was
        // actually missing; the first value is overwritten before any lookup uses it.
        int id = 0;
        id = ViewIds.iv_blur;
        BlurView ivBlur = root.findViewById(id);
        if (ivBlur == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.iv_close;
        ImageView ivClose = root.findViewById(id);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_title;
        TextView tvTitle = root.findViewById(id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_content;
        TextView tvContent = root.findViewById(id);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // This one id is read from com.example.aiart.R.id directly rather than through ViewIds; a
        // missing view fails the same way.
        id = com.example.aiart.R.id.tv_go_to_sttings;
        TextView tvGoToSttings = root.findViewById(id);
        if (tvGoToSttings == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The cast runs only after all five lookups succeed, and it throws ClassCastException if
        // root is not a ConstraintLayout.
        return new PermissionDeniedBinding((ConstraintLayout) root, ivBlur, ivClose, tvTitle, tvContent, tvGoToSttings);
    }
}
