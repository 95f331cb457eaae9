package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.google.android.play.core.assetpacks.r0_2;

import eightbitlab.com.blurview.BlurView;

/** Binding of dialog_risk, shown when the generation limit is reached: the text, Discord and later. */
public final class RiskDialogBinding {
    @NonNull
    public final View root;
    @NonNull
    public final BlurView ivContentBlurBg;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDiscord;
    @NonNull
    public final TextView tvLater;

    private RiskDialogBinding(@NonNull View root, @NonNull BlurView ivContentBlurBg, @NonNull TextView tvContent,
            @NonNull TextView tvDiscord, @NonNull TextView tvLater) {
        this.root = root;
        this.ivContentBlurBg = ivContentBlurBg;
        this.tvContent = tvContent;
        this.tvDiscord = tvDiscord;
        this.tvLater = tvLater;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RiskDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.dialog_risk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int[] ids = {ViewIds.iv_content_blur_bg, ViewIds.tv_content, ViewIds.tv_discord, ViewIds.tv_later};
        View[] v = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            v[i] = r0_2.i(root, ids[i]);
            if (v[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new RiskDialogBinding(root, (BlurView) v[0], (TextView) v[1], (TextView) v[2], (TextView) v[3]);
    }
}
