/*
 * Inflates the paywall and collects its views into final fields in one constructor pass. It groups
 * the hint area into a ResultBinding, the selling group into a SubSellingBinding and the loading
 * overlay into a ProgressBinding. Unlike the other bindings it uses plain findViewById with no
 * checks, so it raises no missing-view error and a field is null when its id is absent from the
 * layout. Ids come partly from ViewIds and partly from R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;

/**
 * View binding of fragment_art_sub, the paywall. freeTrialSwitch and freeTrialToggle are one view
 * under the two names the page uses.
 */
public final class FragmentArtSubBinding {
    /**
     * Private, unlike the other fields, and read through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    public final TextureView textureVideo;
    public final VideoView preloadVideoView;
    public final ScrollView subScroll;
    public final ConstraintLayout productLayout;
    public final ResultBinding resultBinding;
    public final SubSellingBinding subSellingBinding;
    public final RecyclerView subListView;
    public final View subsContainer;
    public final TextView trialInfo;
    public final View trialGroup;
    public final View freeTrialGroup;
    public final TextView freeTrialText;
    public final ImageView freeTrialToggle;
    public final ImageView freeTrialSwitch;
    public final TextView continueButton;
    public final TextView cancelTimeText;
    public final TextView restoreText;
    public final TextView privacyPolicyText;
    public final TextView changeModelText;
    public final ImageView ivAnim;
    public final LinearLayout noProductLayout;
    public final TextView retryText;
    public final ImageView closeButton;
    public final ProgressBinding videoLoadingView;

    private FragmentArtSubBinding(@NonNull ConstraintLayout root) {
        rootView = root;
        // Each field keeps findViewById's result as is, so callers must null-check any view the
        // layout may lack.
        textureVideo = root.findViewById(ViewIds.texture_video);
        preloadVideoView = root.findViewById(ViewIds.preload_videoView);
        subScroll = root.findViewById(ViewIds.sub_scroll);
        productLayout = root.findViewById(ViewIds.cl_product);
        // The hint area is spread over six views: the container by its ViewIds id and the rest by
        // R ids, handed to ResultBinding in this order.
        resultBinding = new ResultBinding(root.findViewById(ViewIds.fl_sub_hint), root.findViewById(R.id.sub_hint_content),
                root.findViewById(R.id.sub_hint_left), root.findViewById(R.id.sub_hint_right),
                root.findViewById(R.id.sub_hint_title), root.findViewById(R.id.sub_hint_container));
        subSellingBinding = new SubSellingBinding(root.findViewById(ViewIds.groupHitNew));
        subListView = root.findViewById(R.id.sub_list_view);
        subsContainer = root.findViewById(R.id.sub_subs_container);
        trialInfo = root.findViewById(R.id.sub_trial_info);
        trialGroup = root.findViewById(R.id.sub_trial_group);
        freeTrialGroup = root.findViewById(R.id.sub_free_trial_group);
        freeTrialText = root.findViewById(R.id.sub_free_trial_text);
        freeTrialToggle = root.findViewById(R.id.sub_free_trial_toggle);
        // The same object as freeTrialToggle, so state set through either name shows on the one
        // view.
        freeTrialSwitch = freeTrialToggle;
        continueButton = root.findViewById(ViewIds.tv_continue);
        cancelTimeText = root.findViewById(ViewIds.tv_cancel_time);
        restoreText = root.findViewById(ViewIds.tv_restore);
        privacyPolicyText = root.findViewById(ViewIds.tv_privacy_policy);
        changeModelText = root.findViewById(ViewIds.tv_changeModel);
        ivAnim = root.findViewById(ViewIds.iv_anim);
        noProductLayout = root.findViewById(ViewIds.ll_no_product);
        retryText = root.findViewById(ViewIds.tv_retry);
        closeButton = root.findViewById(ViewIds.iv_close);
        // The overlay's children are searched inside the overlay rather than from root, so a view
        // with a matching id elsewhere in the page cannot be picked up.
        ConstraintLayout loading = root.findViewById(ViewIds.video_loading);
        // Only the progress view is cast; the background and image are passed as found.
        videoLoadingView = new ProgressBinding(loading, loading.findViewById(R.id.sub_loading_bg),
                loading.findViewById(R.id.sub_loading_image), (ProgressBar) loading.findViewById(R.id.sub_loading_progress));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArtSubBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. The view is added below only when
        // attachToParent is true and parent is non-null, so a null parent returns an unattached
        // root.
        View root = inflater.inflate(Layout.fragment_art_sub, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Assumes the layout's root is a ConstraintLayout.
        return new FragmentArtSubBinding((ConstraintLayout) root);
    }
}
