/*
 * Holds the second guide page's views exactly as passed in; it has no inflate or bind method and
 * performs no lookups.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of fragment_guide2; the fragment looks its views up itself and hands them to the constructor.
 */
public final class FragmentGuide2Binding {
    private final ConstraintLayout rootView;
    public final ImageView ivBg;
    public final LinearLayoutCompat llBottom;
    public final TextView tvContinue;
    public final TextView tvTerms;
    public final TextView tvTitle;

    /**
     * Stores each argument unchecked, so a null passed here stays null in its field; getRoot
     * returns rootView as given.
     */
    public FragmentGuide2Binding(ConstraintLayout rootView, ImageView ivBg, LinearLayoutCompat llBottom, TextView tvContinue, TextView tvTerms, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.llBottom = llBottom;
        this.tvContinue = tvContinue;
        this.tvTerms = tvTerms;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
