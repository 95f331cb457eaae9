/*
 * Gives the generate page's views as final fields found once from the inflated root, with some
 * fields acting as second names for views already found. inflate creates the layout and passes its
 * root to the private constructor, which does the lookups and then copies references into the
 * alias fields. Lookups are not checked, so a field is null when the layout lacks its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.aiart.R;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import eightbitlab.com.blurview.BlurView;

/**
 * View binding of activity_simple_generate: the mode picture, the prompt with its counter (also read as promptView),
 * the ratios and the start button (also read as generateButton), the blurred background over the content container.
 */
public final class ActivitySimpleGenerateBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView tvName;
    public final ImageView ivBorder;
    public final ImageView ivPicture;
    public final LinearLayout ivInputGroup;
    public final EditText etInputPrompt;
    public final TextView tvCounter;
    public final RecyclerView ratioRy;
    public final TextView tvStartMakePictures;
    public final EditText etPrompt;
    public final EditText prompt;
    public final TextView promptView;
    public final TextView generateButton;
    public final TextView promptTv;
    public final LinearLayout bottomLayout;
    public final LinearLayout generateLayout;
    public final BlurView blurredBg;
    public final LinearLayout contentContainer;

    /**
     * Ids come partly from ViewIds and partly from R.id. Either way, an absent id leaves its field
     * null with no exception. The root must be a LinearLayout.
     */
    private ActivitySimpleGenerateBinding(View root) {
        rootView = (LinearLayout) root;
        ivClose = root.findViewById(ViewIds.iv_close);
        tvName = root.findViewById(ViewIds.tvName);
        ivBorder = root.findViewById(ViewIds.iv_border);
        ivPicture = root.findViewById(ViewIds.iv_picture);
        ivInputGroup = root.findViewById(ViewIds.ivInputGroup);
        etInputPrompt = root.findViewById(ViewIds.etInputPrompt);
        tvCounter = root.findViewById(ViewIds.tvCounter);
        ratioRy = root.findViewById(ViewIds.ratioRy);
        tvStartMakePictures = root.findViewById(ViewIds.tv_startMakePictures);
        // These four assignments copy references rather than create views, so etPrompt, prompt and
        // etInputPrompt are one EditText. They must run after the lookups above, or they would
        // copy null.
        etPrompt = etInputPrompt;
        prompt = etInputPrompt;
        promptView = tvCounter;
        generateButton = tvStartMakePictures;
        promptTv = root.findViewById(R.id.promptTv);
        bottomLayout = root.findViewById(R.id.bottom_layout);
        generateLayout = root.findViewById(R.id.generateLayout);
        blurredBg = root.findViewById(ViewIds.blurred_bg);
        contentContainer = root.findViewById(R.id.contentContainer);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySimpleGenerateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches by hand only when attachToParent is true, so a true flag needs a non-null parent.
     */
    public static ActivitySimpleGenerateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_simple_generate, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActivitySimpleGenerateBinding(root);
    }

}
