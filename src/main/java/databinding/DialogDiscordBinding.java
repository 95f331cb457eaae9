/*
 * Holds the views of the dialog_discord layout, found by id once when the binding is built.
 * inflate creates the layout and, if asked, adds it to the parent, and the fields then give direct
 * access to the blurred background, the message text and the action text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

import eightbitlab.com.blurview.BlurView;

/**
 * View binding of dialog_discord, the Discord invitation over a blurred page.
 */
public final class DialogDiscordBinding {

    private final FrameLayout rootView;
    public final BlurView ivContentBlurBg;
    public final TextView tvContent;
    public final TextView tvRateUs;

    /**
     * findViewById returns null for an id the layout lacks, so each field is only as present as
     * its view.
     */
    private DialogDiscordBinding(FrameLayout rootView) {
        this.rootView = rootView;
        ivContentBlurBg = rootView.findViewById(ViewIds.iv_content_blur_bg);
        tvContent = rootView.findViewById(ViewIds.tv_content);
        tvRateUs = rootView.findViewById(ViewIds.tv_rateUs);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogDiscordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params; adding it
        // afterwards needs a non-null parent, and the cast requires the layout's root to be a
        // FrameLayout.
        View root = inflater.inflate(Layout.dialog_discord, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogDiscordBinding((FrameLayout) root);
    }
}
