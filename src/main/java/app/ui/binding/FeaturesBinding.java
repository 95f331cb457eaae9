/*
 * Binds views that are already inflated. bind takes a root that must hold the layout, looks up
 * seven required children one by one in a fixed order and passes them all to the constructor. The
 * first absent child stops the chain and is named in a NullPointerException. The binding keeps six
 * child views and not the root, so callers hold on to the view they passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class FeaturesBinding {
    public final ImageView clearAllIv;
    public final ImageView randomIv;
    public final RecyclerView featuresTypeRv;
    public final TextView clearAllTv;
    public final TextView randomTv;
    public final ViewPager2 viewPager;

    public FeaturesBinding(
            ConstraintLayout rootView_,
            ImageView btnClearAll_,
            ImageView btnRandom_,
            RecyclerView rvFeatures_,
            TextView tvClearAll_,
            TextView tvFeatures_,
            TextView tvRandom_,
            ViewPager2 viewPager2_
    ) {
        this.clearAllIv = btnClearAll_;
        this.randomIv = btnRandom_;
        this.featuresTypeRv = rvFeatures_;
        this.clearAllTv = tvClearAll_;
        this.randomTv = tvRandom_;
        this.viewPager = viewPager2_;
    }

    /**
     * Nothing is inflated here, so view must already contain every required id, and it must be a
     * ConstraintLayout for the cast at construction.
     */
    public static FeaturesBinding bind(View view) {
        View root = view;
        // Declared outside the nest so the id of the failed lookup survives to the throw. With
        // tv_random absent, the five earlier lookups pass and id equals ViewIds.tv_random there.
        int id;

        id = ViewIds.iv_clearAll;
        ImageView btnClearAll = (ImageView) ViewBindings.findChildViewById(root, id);
        if (btnClearAll != null) {

            id = ViewIds.iv_random;
            ImageView btnRandom = (ImageView) ViewBindings.findChildViewById(root, id);
            if (btnRandom != null) {

                id = ViewIds.ry_featuresType;
                RecyclerView rvFeatures = (RecyclerView) ViewBindings.findChildViewById(root, id);
                if (rvFeatures != null) {

                    id = ViewIds.tv_clearAll;
                    TextView tvClearAll = (TextView) ViewBindings.findChildViewById(root, id);
                    if (tvClearAll != null) {

                        id = ViewIds.tv_features;
                        TextView tvFeatures = (TextView) ViewBindings.findChildViewById(root, id);
                        if (tvFeatures != null) {

                            id = ViewIds.tv_random;
                            TextView tvRandom = (TextView) ViewBindings.findChildViewById(root, id);
                            if (tvRandom != null) {

                                id = ViewIds.viewpager2;
                                ViewPager2 vp2 = (ViewPager2) ViewBindings.findChildViewById(root, id);
                                if (vp2 != null) {

                                    // The root cast runs only after all seven lookups succeed, so
                                    // a wrong root type shows up as ClassCastException rather than
                                    // the missing-view message.
                                    return new FeaturesBinding(
                                            (ConstraintLayout) root,
                                            btnClearAll,
                                            btnRandom,
                                            rvFeatures,
                                            tvClearAll,
                                            tvFeatures,
                                            tvRandom,
                                            vp2
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName yields the package:type/entry name of the missing id, appended to the
        // fixed prefix.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
