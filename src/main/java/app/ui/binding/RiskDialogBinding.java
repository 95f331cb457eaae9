/*
 * Inflates or binds dialog_risk and holds its blurred card background, message and two buttons.
 * inflate creates the root detached, adds it only on request, then hands it to bind. bind requires
 * all four children and throws on the first absent one, so a returned binding never has a null
 * view field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import eightbitlab.com.blurview.BlurView;

/**
 * View binding of dialog_risk: the warning text, the Discord and later buttons over a blurred card.
 */
public final class RiskDialogBinding {
    private final ConstraintLayout rootView;
    public final BlurView ivContentBlurBg;
    public final TextView tvContent;
    public final TextView tvDiscord;
    public final TextView tvLater;

    private RiskDialogBinding(ConstraintLayout rootView, BlurView ivContentBlurBg, TextView tvContent, TextView tvDiscord, TextView tvLater) {
        this.rootView = rootView;
        this.ivContentBlurBg = ivContentBlurBg;
        this.tvContent = tvContent;
        this.tvDiscord = tvDiscord;
        this.tvLater = tvLater;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RiskDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The one-argument overload passes null and
     * false, so it returns a view with no parent and with layout params not resolved against one.
     */
    public static RiskDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.dialog_risk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup so that the shared message builder names whichever view
     * was missing through getResourceName. Checks run in field order and stop at the first
     * failure, and the root must be a ConstraintLayout for the final cast.
     */
    public static RiskDialogBinding bind(View root) {
        int id = 0;
        id = ViewIds.iv_content_blur_bg;
        BlurView ivContentBlurBg = root.findViewById(id);
        if (ivContentBlurBg == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_content;
        TextView tvContent = root.findViewById(id);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_discord;
        TextView tvDiscord = root.findViewById(id);
        if (tvDiscord == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_later;
        TextView tvLater = root.findViewById(id);
        if (tvLater == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new RiskDialogBinding((ConstraintLayout) root, ivContentBlurBg, tvContent, tvDiscord, tvLater);
    }
}
