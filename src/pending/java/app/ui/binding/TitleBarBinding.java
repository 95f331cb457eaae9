package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.comm.view.AITitleBar;

public final class TitleBarBinding {
    public final ConstraintLayout rootLayout;
    public final ContentBinding contentBinding;
    public final RecyclerView listView;
    public final AITitleBar titleBar;
    public final ConstraintLayout footerLayout;

    /**
     * The ImageView argument is not stored; only the other five views are kept.
     */
    public TitleBarBinding(ConstraintLayout contentContainer, ContentBinding contentBinding, ImageView introductionApproveImageView,
                           RecyclerView introductionWrimoIntroductionRecyclerView, AITitleBar toolbar, ConstraintLayout constraintLayout) {
        this.rootLayout = contentContainer;
        this.contentBinding = contentBinding;
        this.listView = introductionWrimoIntroductionRecyclerView;
        this.titleBar = toolbar;
        this.footerLayout = constraintLayout;
    }

}
