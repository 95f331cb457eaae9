/*
 * Inflates activity_feature_picture and keeps its views for the feature picture screen. Two parts
 * of the layout, featureView and prompt_binding, are wrapped in their own bindings
 * (FeaturesBinding and PromptBinding), so their children are reached through those objects rather
 * than through fields here. The only entry point is inflate, which always uses a null parent and
 * never attaches. The caller must set the root as content or add it somewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;
import com.example.aiart.ui.inspiration.FlowLayout;

/**
 * View binding of activity_feature_picture: the banner, the feature picker, the picked features
 * with their tip, the prompt box, the ratios and the start button.
 */
public final class FeaturePicGenerateBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView tvName;
    public final ImageView bannerView;
    public final View ivMask;
    public final FeaturesBinding featureView;
    public final LinearLayout selectFeatureListView;
    public final TextView tipGroup;
    public final FlowLayout flowLayout;
    public final PromptBinding promptBinding;
    public final FrameLayout generateBg;
    public final RecyclerView ratioRy;
    public final TextView tvStartMakePictures;

    private FeaturePicGenerateBinding(View root) {
        rootView = (LinearLayout) root;
        ivClose = root.findViewById(ViewIds.iv_close);
        tvName = root.findViewById(ViewIds.tvName);
        bannerView = root.findViewById(ViewIds.bannerView);
        ivMask = root.findViewById(ViewIds.iv_mask);
        // The view found for featureView goes straight to FeaturesBinding.bind, so that binding's
        // own lookups run against this subtree during this constructor.
        featureView = FeaturesBinding.bind(root.findViewById(ViewIds.featureView));
        selectFeatureListView = root.findViewById(ViewIds.selectFeatureListView);
        tipGroup = root.findViewById(R.id.tip_group);
        flowLayout = root.findViewById(ViewIds.flowLayout);
        promptBinding = PromptBinding.bind(root.findViewById(R.id.prompt_binding));
        generateBg = root.findViewById(R.id.generate_bg);
        ratioRy = root.findViewById(ViewIds.ratioRy);
        tvStartMakePictures = root.findViewById(ViewIds.tv_startMakePictures);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FeaturePicGenerateBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's XML layout params are dropped, because the inflater has no
        // parent to build them from.
        return new FeaturePicGenerateBinding(inflater.inflate(Layout.activity_feature_picture, null, false));
    }
}
