/*
 * Collects the generate screen's views from an already inflated root in one pass. The feature
 * picker is wrapped in its own FeaturesBinding, built from the container view found here.
 * scrollView is a second name for childScrollView, not a separate view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.FeaturesBinding;
import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;
import com.example.aiart.ui.inspiration.FlowLayout;
import com.example.aiart.ui.view.TouchBeforeConstraintLayout;

/**
 * View binding of activity_generate_girl_friend: the banner, the voice button, the feature picker, the picked feature chips, the ratios and the start button.
 */
public final class GirlFriendGenerateBinding {
    private final TouchBeforeConstraintLayout rootView;
    public final ImageView ivClose;
    public final TextView tvName;
    public final ImageView bannerView;
    public final ImageView ivPlayMusic;
    public final ImageView animContainer;
    public final FeaturesBinding featureView;
    public final LinearLayout slPrompt;
    public final ScrollView childScrollView;
    public final FlowLayout flowLayout;
    public final TextView tvEmptyPrompt;
    public final TextView clearFeatures;
    public final RecyclerView ratioRy;
    public final FrameLayout generateBg;
    public final TextView tvStartMakePictures;
    public final ScrollView scrollView;

    private GirlFriendGenerateBinding(View root) {
        // The cast throws ClassCastException unless the root is a TouchBeforeConstraintLayout.
        rootView = (TouchBeforeConstraintLayout) root;
        ivClose = root.findViewById(ViewIds.iv_close);
        tvName = root.findViewById(ViewIds.tvName);
        bannerView = root.findViewById(ViewIds.bannerView);
        ivPlayMusic = root.findViewById(ViewIds.iv_playMusic);
        animContainer = root.findViewById(ViewIds.animContainer);
        featureView = FeaturesBinding.bind(root.findViewById(ViewIds.featureView));
        slPrompt = root.findViewById(ViewIds.sl_prompt);
        childScrollView = root.findViewById(ViewIds.childScrollView);
        flowLayout = root.findViewById(ViewIds.flowLayout);
        tvEmptyPrompt = root.findViewById(ViewIds.tv_emptyPrompt);
        clearFeatures = root.findViewById(ViewIds.clearFeatures);
        ratioRy = root.findViewById(ViewIds.ratioRy);
        // Unlike the other fields, this id comes from R.id instead of ViewIds, but it is still
        // looked up under the same root.
        generateBg = root.findViewById(R.id.generate_bg);
        tvStartMakePictures = root.findViewById(ViewIds.tv_startMakePictures);
        // This line is an alias, not a lookup, so both fields refer to one ScrollView. It must
        // stay after childScrollView is assigned, because Java rejects reading a blank final field
        // before its assignment.
        scrollView = childScrollView;
    }

    public TouchBeforeConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * bind does not inflate anything. The root must already contain every id, or the matching
     * fields come back null.
     */
    public static GirlFriendGenerateBinding bind(View root) {
        return new GirlFriendGenerateBinding(root);
    }

}
