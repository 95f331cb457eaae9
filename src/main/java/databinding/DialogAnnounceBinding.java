/*
 * Binds the announcement dialog's views. Either inflate overload inflates the layout and calls
 * bind, which finds the blur view, title, content and button by id, throws on the first missing
 * one, and passes them with the root to the private constructor. bind also accepts a root inflated
 * elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import eightbitlab.com.blurview.BlurView;

/**
 * View binding of dialog_announce: title, content and the button over a blurred background.
 */
public final class DialogAnnounceBinding {
    private final ConstraintLayout rootView;
    public final BlurView ivBlur;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvRecreate;

    private DialogAnnounceBinding(ConstraintLayout rootView, BlurView ivBlur, TextView tvTitle, TextView tvContent, TextView tvRecreate) {
        this.rootView = rootView;
        this.ivBlur = ivBlur;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvRecreate = tvRecreate;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogAnnounceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; addView runs only when attachToParent is true, which needs a
     * non-null parent. Passing parent still gives the root layout params built from it.
     */
    public static DialogAnnounceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.dialog_announce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order iv_blur, tv_title, tv_content, tv_recreate. id is updated before
     * each lookup, so the exception message names the one that failed; for example, it names
     * tv_content when only that view is missing.
     */
    public static DialogAnnounceBinding bind(View root) {
        int id = 0;
        id = ViewIds.iv_blur;
        BlurView ivBlur = root.findViewById(id);
        if (ivBlur == null) {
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
        id = ViewIds.tv_recreate;
        TextView tvRecreate = root.findViewById(id);
        if (tvRecreate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
        return new DialogAnnounceBinding((ConstraintLayout) root, ivBlur, tvTitle, tvContent, tvRecreate);
    }
}
