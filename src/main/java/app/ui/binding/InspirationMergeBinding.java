/*
 * Inflates or binds activity_inspiration_merge and keeps its views for the merge screen, which
 * holds a first page and an else page in one layout. inflate builds the tree without attaching,
 * adds it to parent when asked, and passes it to bind, which calls the private constructor. The
 * constructor looks each view up once. tvPrompt is the same object as edInput, typed as TextView,
 * so text set through either field lands in the one input box.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;
import com.example.aiart.comm.view.AITitleBar;
import com.example.aiart.ui.inspiration.FlowLayout;

/**
 * View binding of activity_inspiration_merge: the prompt, and either the single image with its start button or the image with its prompt tags to merge.
 */
public final class InspirationMergeBinding {
    private final LinearLayout rootView;
    public final AITitleBar titleBar;
    public final AppCompatEditText edInput;
    public final LinearLayout firstPage;
    public final ImageView ivPicture;
    public final TextView tvStartMakePictures;
    public final LinearLayout elsePage;
    public final ImageView ivImageS;
    public final FlowLayout flowLayout;
    public final TextView tvSelectAll;
    public final TextView tvUnSelectAll;
    public final TextView tvCreate;
    public final TextView tvReturn;
    /** The prompt box as plain text, under the name the select handlers write it by. */
    public final TextView tvPrompt;

    /**
     * No lookup is checked, so an id the layout lacks leaves its field null; if ed_input is
     * missing, tvPrompt is null too. The root must be a LinearLayout or the cast throws.
     */
    private InspirationMergeBinding(View root) {
        rootView = (LinearLayout) root;
        titleBar = root.findViewById(ViewIds.titleBar);
        edInput = root.findViewById(ViewIds.ed_input);
        firstPage = root.findViewById(ViewIds.firstPage);
        ivPicture = root.findViewById(ViewIds.iv_picture);
        tvStartMakePictures = root.findViewById(ViewIds.tv_startMakePictures);
        elsePage = root.findViewById(ViewIds.elsePage);
        ivImageS = root.findViewById(ViewIds.iv_imageS);
        flowLayout = root.findViewById(ViewIds.flowLayout);
        tvSelectAll = root.findViewById(R.id.tv_select_all);
        tvUnSelectAll = root.findViewById(R.id.tv_un_select_all);
        tvCreate = root.findViewById(ViewIds.tv_create);
        tvReturn = root.findViewById(ViewIds.tv_return);
        // The assignment compiles because AppCompatEditText is a TextView subclass, and no second
        // lookup is made.
        tvPrompt = edInput;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InspirationMergeBinding inflate(LayoutInflater inflater) {
        // The one-argument form passes a null parent, so the root's XML layout params are not
        // applied.
        return inflate(inflater, null, false);
    }

    public static InspirationMergeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_inspiration_merge, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InspirationMergeBinding bind(View root) {
        return new InspirationMergeBinding(root);
    }
}
