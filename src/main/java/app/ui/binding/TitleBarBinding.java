/*
 * Holds the album details screen's views for its caller: a root constraint layout, a nested
 * ContentBinding, a recycler view, an AITitleBar and a footer layout. inflate builds the view tree
 * unattached and fills these fields, and getRoot returns the top view for the caller to place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.example.aiart.comm.view.AITitleBar;

public final class TitleBarBinding {
    public final ConstraintLayout rootLayout;
    public final ContentBinding contentBinding;
    public final RecyclerView listView;
    public final AITitleBar titleBar;
    public final ConstraintLayout footerLayout;

    public TitleBarBinding(ConstraintLayout contentContainer, ContentBinding contentBinding, ImageView introductionApproveImageView,
                           RecyclerView introductionWrimoIntroductionRecyclerView, AITitleBar toolbar, ConstraintLayout constraintLayout) {
        this.rootLayout = contentContainer;
        this.contentBinding = contentBinding;
        this.listView = introductionWrimoIntroductionRecyclerView;
        this.titleBar = toolbar;
        this.footerLayout = constraintLayout;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /** Inflates activity_chri_my_album_details: the album's picture grid, its preview and the unlocking footer. */
    public static TitleBarBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the tree stays detached, so the caller must
        // install getRoot itself.
        View root = inflater.inflate(Layout.activity_chri_my_album_details, null, false);
        // Children come from plain findViewById with no presence check, so a missing id leaves a
        // field null instead of throwing. A view of the wrong type throws ClassCastException here.
        return new TitleBarBinding((ConstraintLayout) root, ContentBinding.bind(root.findViewById(ViewIds.cl_content)),
                root.findViewById(ViewIds.iv_loading), root.findViewById(ViewIds.recyclerView),
                root.findViewById(ViewIds.titleBar), root.findViewById(ViewIds.loadingLl));
    }

}
