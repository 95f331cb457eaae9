/*
 * Holds the views of the prompt tip dialog, looked up by id once. inflate builds the layout
 * without attaching it, adds it to the parent by hand when asked, and hands the root to bind. bind
 * can also wrap a root inflated elsewhere. Each of the two scroll views, one per tab, gets a
 * second field that points to the same object, so either name can be used to show one and hide the
 * other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;

/**
 * View binding of dialog_prompt_image_tip_view: how text-to-image and image-to-image prompts work, one tab each.
 */
public final class CreateModeDialogBinding {
    private final LinearLayout rootView;
    public final TextView tvClose;
    public final TextView tvTextToImage;
    public final TextView tvImageToImage;
    public final NestedScrollView scTextToImage;
    public final NestedScrollView scImageToImage;
    /** scTextToImage under the name other code reads. */
    public final NestedScrollView textToImageLayout;
    /** scImageToImage under the name other code reads. */
    public final NestedScrollView imageToImageLayout;

    private CreateModeDialogBinding(View root) {
        // The root must be a LinearLayout. Lookups are not checked, so a missing id leaves its
        // field null.
        rootView = (LinearLayout) root;
        tvClose = root.findViewById(R.id.tv_close);
        tvTextToImage = root.findViewById(ViewIds.tv_text_to_image);
        tvImageToImage = root.findViewById(ViewIds.tv_image_to_image);
        scTextToImage = root.findViewById(R.id.sc_text_to_image);
        scImageToImage = root.findViewById(R.id.sc_image_to_image);
        textToImageLayout = scTextToImage;
        imageToImageLayout = scImageToImage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CreateModeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. It must be non-null when attachToParent is
        // true, because the root is then added to it by hand.
        View root = inflater.inflate(Layout.dialog_prompt_image_tip_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CreateModeDialogBinding bind(View root) {
        return new CreateModeDialogBinding(root);
    }
}
