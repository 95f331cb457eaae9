/*
 * Binds the first guide page's background, terms text and continue button. The inflate overloads
 * inflate the layout and delegate to bind, which finds the three views by id, throws on the first
 * missing one, and hands them to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of fragment_guide1, the terms page of the 313 guide.
 */
public final class FragmentGuide1Binding {
    private final ConstraintLayout rootView;
    public final ImageView ivBg;
    public final TextView tvTerms;
    public final TextView tvContinue;

    private FragmentGuide1Binding(ConstraintLayout rootView, ImageView ivBg, TextView tvTerms, TextView tvContinue) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvTerms = tvTerms;
        this.tvContinue = tvContinue;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentGuide1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; the root is added only when attachToParent is true, which needs
     * a non-null parent.
     */
    public static FragmentGuide1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.fragment_guide1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order iv_bg, tv_terms, tv_continue. id is reassigned before each lookup,
     * so the NullPointerException message gives the resource name of the id that failed.
     */
    public static FragmentGuide1Binding bind(View root) {
        int id = 0;
        id = ViewIds.iv_bg;
        ImageView ivBg = root.findViewById(id);
        if (ivBg == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_terms;
        TextView tvTerms = root.findViewById(id);
        if (tvTerms == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_continue;
        TextView tvContinue = root.findViewById(id);
        if (tvContinue == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The root must be a ConstraintLayout or this cast throws.
        return new FragmentGuide1Binding((ConstraintLayout) root, ivBg, tvTerms, tvContinue);
    }
}
