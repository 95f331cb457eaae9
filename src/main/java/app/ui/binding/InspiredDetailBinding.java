/*
 * Inflates or binds activity_inspired_v2_detail and keeps its close text, image pager, page
 * indicator and try-this-prompt button. Both inflate overloads end in bind, so a caller that
 * already holds an inflated root can skip inflation and still get the same lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import indicator.PagerIndicator;

/**
 * View binding of activity_inspired_v2_detail: the pager of inspired images, its indicator, close and try-this-prompt.
 */
public final class InspiredDetailBinding {
    private final LinearLayout rootView;
    public final TextView closeTv;
    public final ViewPager viewPager;
    public final PagerIndicator indicator;
    public final TextView tvTryThisPrompt;

    /**
     * None of the four lookups is null-checked, so an id absent from the layout leaves its field
     * null. The root cast needs a LinearLayout.
     */
    private InspiredDetailBinding(View root) {
        rootView = (LinearLayout) root;
        closeTv = root.findViewById(ViewIds.closeTv);
        viewPager = root.findViewById(ViewIds.viewPager);
        indicator = root.findViewById(ViewIds.indicator);
        tvTryThisPrompt = root.findViewById(ViewIds.tvTryThisPrompt);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InspiredDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InspiredDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_inspired_v2_detail, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InspiredDetailBinding bind(View root) {
        return new InspiredDetailBinding(root);
    }
}
