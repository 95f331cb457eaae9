/*
 * Inflates the delete-account dialog and checks that its title, content, cancel and yes views are
 * all present before building the binding. The one-argument inflate delegates to the
 * three-argument form, which builds the view without attaching it, attaches it by hand when asked
 * and passes the root to bind. bind is the only place the views are looked up, and it fails at the
 * first missing one rather than returning a binding with null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of dialog_delete_account: the warning and its cancel and yes buttons.
 */
public final class DialogDeleteAccountBinding {
    private final ConstraintLayout rootView;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvCancel;
    public final TextView tvYes;

    private DialogDeleteAccountBinding(ConstraintLayout rootView, TextView tvTitle, TextView tvContent, TextView tvCancel, TextView tvYes) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvCancel = tvCancel;
        this.tvYes = tvYes;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogDeleteAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogDeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.dialog_delete_account, parent, false);
        // The parent must be non-null when attachToParent is true; the layout params already came
        // from it during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDeleteAccountBinding bind(View root) {
        // id holds the id being looked up at each check, so the exception names the view that was
        // missing. For example, with tv_title present and tv_content absent, the second check
        // throws and reports tv_content's resource name in the package:type/entry form.
        int id = 0;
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
        id = ViewIds.tv_cancel;
        TextView tvCancel = root.findViewById(id);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_yes;
        TextView tvYes = root.findViewById(id);
        if (tvYes == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The root must be a ConstraintLayout: the child views were checked, but the root's class
        // was not.
        return new DialogDeleteAccountBinding((ConstraintLayout) root, tvTitle, tvContent, tvCancel, tvYes);
    }
}
