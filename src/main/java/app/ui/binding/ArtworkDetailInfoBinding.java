/*
 * Binds the artwork detail layout by finding six views in the constructor without checks, so an
 * absent view leaves its field null. actionButton is the view with ID iv_close. The other fields
 * use IDs that match their names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of activity_artwrok_detail_info, one recommended artwork: close, the image, its
 * prompt with copy, share and try.
 */
public final class ArtworkDetailInfoBinding {
    private final ConstraintLayout rootView;
    public final ImageView actionButton;
    public final ImageView clearPromptIv;
    public final TextView doneTv;
    public final TextView egHintTv;
    public final RelativeLayout llInput;
    public final TextView titleTv;

    private ArtworkDetailInfoBinding(View root) {
        rootView = (ConstraintLayout) root;
        actionButton = root.findViewById(ViewIds.iv_close);
        clearPromptIv = root.findViewById(ViewIds.clearPromptIv);
        doneTv = root.findViewById(ViewIds.doneTv);
        egHintTv = root.findViewById(ViewIds.egHintTv);
        llInput = root.findViewById(ViewIds.llInput);
        titleTv = root.findViewById(ViewIds.titleTv);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the root's layout_ attributes are ignored
     * and the caller must add the root itself. The root must be a ConstraintLayout or the
     * constructor's cast throws.
     */
    public static ArtworkDetailInfoBinding inflate(LayoutInflater inflater) {
        return new ArtworkDetailInfoBinding(inflater.inflate(Layout.activity_artwrok_detail_info, null, false));
    }
}
