/*
 * Inflates or wraps the about screen's layout and finds its five child views once, keeping them in
 * final fields so callers need no repeated findViewById. Both inflate overloads end in bind, which
 * checks each view in turn and throws on the first one missing, so a built binding never holds a
 * null view. getRoot returns the layout's root LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of activity_about: version, the website logo, terms, privacy and delete-account rows.
 */
public final class ActivityAboutBinding {
    private final LinearLayout rootView;
    public final ImageView ivLogo;
    public final TextView tvVersion;
    public final LinearLayout llTerms;
    public final LinearLayout llPrivacy;
    public final LinearLayout llDeleteAbout;

    private ActivityAboutBinding(LinearLayout rootView, ImageView ivLogo, TextView tvVersion, LinearLayout llTerms, LinearLayout llPrivacy, LinearLayout llDeleteAbout) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvVersion = tvVersion;
        this.llTerms = llTerms;
        this.llPrivacy = llPrivacy;
        this.llDeleteAbout = llDeleteAbout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout root gets no layout params from a parent and is not
     * attached to anything.
     */
    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent with attachToRoot false, so LayoutInflater returns the layout's own
     * root rather than parent. The root is then attached by hand only when asked. parent must be
     * non-null when attachToParent is true.
     */
    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set again before each lookup so the exception names the exact view that failed. For
     * example, a layout without iv_logo throws with the resource name of that ID. root must be a
     * LinearLayout, or the final cast throws ClassCastException.
     */
    public static ActivityAboutBinding bind(View root) {
        int id = 0;
        id = ViewIds.iv_logo;
        ImageView ivLogo = root.findViewById(id);
        if (ivLogo == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_version;
        TextView tvVersion = root.findViewById(id);
        if (tvVersion == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.ll_terms;
        LinearLayout llTerms = root.findViewById(id);
        if (llTerms == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.ll_privacy;
        LinearLayout llPrivacy = root.findViewById(id);
        if (llPrivacy == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.ll_delete_about;
        LinearLayout llDeleteAbout = root.findViewById(id);
        if (llDeleteAbout == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new ActivityAboutBinding((LinearLayout) root, ivLogo, tvVersion, llTerms, llPrivacy, llDeleteAbout);
    }
}
