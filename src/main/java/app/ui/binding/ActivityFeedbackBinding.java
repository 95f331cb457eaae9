/*
 * Binds the feedback screen's layout: three CheckBoxes for the kind of feedback, the description
 * field, the send-logs image ivEmailSelect and the submit text. Both inflate paths end in bind,
 * which finds each view in turn and throws a NullPointerException naming the first one missing. So
 * the constructor only ever receives non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of activity_feedback: the three feedback kinds, the description, the send-logs switch and submit.
 */
public final class ActivityFeedbackBinding {
    private final LinearLayout rootView;
    public final CheckBox tvTypeBug;
    public final CheckBox tvTypeFeature;
    public final CheckBox tvTypeBilling;
    public final EditText etPleaseDes;
    public final ImageView ivEmailSelect;
    public final TextView tvSubmit;

    /**
     * Private, so instances come only from bind, after every view has passed its null check.
     */
    private ActivityFeedbackBinding(LinearLayout rootView, CheckBox tvTypeBug, CheckBox tvTypeFeature, CheckBox tvTypeBilling, EditText etPleaseDes, ImageView ivEmailSelect, TextView tvSubmit) {
        this.rootView = rootView;
        this.tvTypeBug = tvTypeBug;
        this.tvTypeFeature = tvTypeFeature;
        this.tvTypeBilling = tvTypeBilling;
        this.etPleaseDes = etPleaseDes;
        this.ivEmailSelect = ivEmailSelect;
        this.tvSubmit = tvSubmit;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so inflate returns the layout root, not parent. The root is added
     * to parent only on request, and parent must then be non-null.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first five lookups take their IDs from com.example.aiart.R.id and tv_submit takes its ID
     * from ViewIds. Each id is stored first so the error can name it; for example, a layout
     * lacking et_please_des fails with that ID's resource name.
     */
    public static ActivityFeedbackBinding bind(View root) {
        int id = 0;
        id = com.example.aiart.R.id.tv_type_bug;
        CheckBox tvTypeBug = root.findViewById(id);
        if (tvTypeBug == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = com.example.aiart.R.id.tv_type_feature;
        CheckBox tvTypeFeature = root.findViewById(id);
        if (tvTypeFeature == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = com.example.aiart.R.id.tv_type_billing;
        CheckBox tvTypeBilling = root.findViewById(id);
        if (tvTypeBilling == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = com.example.aiart.R.id.et_please_des;
        EditText etPleaseDes = root.findViewById(id);
        if (etPleaseDes == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = com.example.aiart.R.id.iv_email_select;
        ImageView ivEmailSelect = root.findViewById(id);
        if (ivEmailSelect == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_submit;
        TextView tvSubmit = root.findViewById(id);
        if (tvSubmit == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityFeedbackBinding((LinearLayout) root, tvTypeBug, tvTypeFeature, tvTypeBilling, etPleaseDes, ivEmailSelect, tvSubmit);
    }
}
