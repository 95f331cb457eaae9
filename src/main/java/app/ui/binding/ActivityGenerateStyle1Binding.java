/*
 * Binds the one-picture generate screen's layout by finding views directly in the constructor,
 * using both ViewIds and R.id constants. Several fields are aliases, not lookups: promptEdit,
 * inputEdit and promptEt are the same EditText as etInputPrompt, generateTv is
 * tvStartMakePictures, and rootLayout is the root. Code using any alias therefore reaches the same
 * view. Lookups are unchecked, so a view missing from the layout leaves its field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;
import eightbitlab.com.blurview.BlurView;

/**
 * View binding of activity_simple_generate_style1 (root also read as rootLayout): the sample picture, the effect options,
 * the prompt, the ratios, the start button with its background (generateBg), and the blurred background.
 */
public final class ActivityGenerateStyle1Binding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView tvName;
    public final ImageView bgRadiuIv;
    public final ImageView ivPicture;
    public final LinearLayout selectBodyLl;
    public final TextView selectBodyTextTv;
    public final LinearLayout bodyPiecesContainerLl;
    public final LinearLayout bottomLayout;
    public final EditText etInputPrompt;
    public final TextView tvCounter;
    public final RecyclerView ratioRy;
    public final TextView tvStartMakePictures;
    public final EditText promptEdit;
    public final EditText inputEdit;
    public final EditText promptEt;
    public final TextView generateTv;
    public final LinearLayout rootLayout;
    public final BlurView blurredBg;
    public final View generateBg;

    /**
     * The cast makes a root that is not a LinearLayout fail at once.
     */
    private ActivityGenerateStyle1Binding(View root) {
        rootView = (LinearLayout) root;
        ivClose = root.findViewById(ViewIds.iv_close);
        tvName = root.findViewById(ViewIds.tvName);
        bgRadiuIv = root.findViewById(ViewIds.bgRadiuIv);
        ivPicture = root.findViewById(ViewIds.iv_picture);
        selectBodyLl = root.findViewById(ViewIds.selectBodyLl);
        selectBodyTextTv = root.findViewById(ViewIds.selectBodyTextTv);
        bodyPiecesContainerLl = root.findViewById(ViewIds.bodyPiecesContainerLl);
        bottomLayout = root.findViewById(R.id.bottom_layout);
        etInputPrompt = root.findViewById(ViewIds.etInputPrompt);
        tvCounter = root.findViewById(ViewIds.tvCounter);
        ratioRy = root.findViewById(ViewIds.ratioRy);
        tvStartMakePictures = root.findViewById(ViewIds.tv_startMakePictures);
        // These come after etInputPrompt is found so the aliases copy the found view; if
        // etInputPrompt is null, they are null too. Above that line, Java would reject reading the
        // final field before it is assigned.
        promptEdit = etInputPrompt;
        inputEdit = etInputPrompt;
        promptEt = etInputPrompt;
        generateTv = tvStartMakePictures;
        // rootLayout and getRoot return the same LinearLayout.
        rootLayout = rootView;
        blurredBg = root.findViewById(ViewIds.blurred_bg);
        generateBg = root.findViewById(R.id.generateBg);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGenerateStyle1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent with attachToRoot false, so the wrapped view is the layout root.
     * attachToParent true requires a non-null parent.
     */
    public static ActivityGenerateStyle1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_simple_generate_style1, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActivityGenerateStyle1Binding(root);
    }

}
