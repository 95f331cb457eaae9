package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.example.aiart.ui.inspiration.generate.GeneratePageMaskView;
import com.example.aiart.ui.view.TouchBeforeConstraintLayout;

import databinding.InputingPromptContainerBinding;
import databinding.StylesAndWanFaContainerBinding;
import databinding.TopPromptContainerBinding;

/**
 * Binding of fragment_generate_v2, the generate tab: the prompt box on top, the styles and
 * recommendations below it, the prompt-match results shown while typing, and the first-run guide.
 */
public final class GenerateV2Binding {
    @NonNull
    public final TouchBeforeConstraintLayout root;
    @NonNull
    public final GeneratePageMaskView guideMaskView;
    @NonNull
    public final InputingPromptContainerBinding inputingPromptContainer;
    @NonNull
    public final NestedScrollView nsv;
    @NonNull
    public final ImageView scrollToTopImgIv;
    @NonNull
    public final StylesAndWanFaContainerBinding stylesAndWanFaContainer;
    /** The styles and ratio part under the name the ratio-list touch handler reads. */
    @NonNull
    public final StylesAndWanFaContainerBinding bottomContainer;
    @NonNull
    public final TopPromptContainerBinding topPromptContainer;
    /** The top prompt panel (prompt input and dice) under the names the dice handlers read. */
    @NonNull
    public final PromptPanelBinding promptPanel;
    @NonNull
    public final PromptPanelBinding promptLayout;

    public GenerateV2Binding(@NonNull TouchBeforeConstraintLayout root, @NonNull GeneratePageMaskView guideMaskView,
            @NonNull InputingPromptContainerBinding inputingPromptContainer, @NonNull NestedScrollView nsv,
            @NonNull ImageView scrollToTopImgIv, @NonNull StylesAndWanFaContainerBinding stylesAndWanFaContainer,
            @NonNull TopPromptContainerBinding topPromptContainer) {
        this.root = root;
        this.guideMaskView = guideMaskView;
        this.inputingPromptContainer = inputingPromptContainer;
        this.nsv = nsv;
        this.scrollToTopImgIv = scrollToTopImgIv;
        this.stylesAndWanFaContainer = stylesAndWanFaContainer;
        // The same object as stylesAndWanFaContainer; nothing is copied, so changes through either
        // name are shared.
        this.bottomContainer = stylesAndWanFaContainer;
        this.topPromptContainer = topPromptContainer;
        // Both names hold what topPromptContainer.panel held at construction; a panel assigned
        // there later is not seen through them.
        this.promptPanel = topPromptContainer.panel;
        this.promptLayout = topPromptContainer.panel;
    }

    @NonNull
    public TouchBeforeConstraintLayout getRoot() {
        return root;
    }

    /** The scroll-to-top button under the name the scroll listener uses. */
    @NonNull
    public ImageView getScrollTopView() {
        return scrollToTopImgIv;
    }

    /** The first-run guide under the name the guide callback uses. */
    @NonNull
    public GeneratePageMaskView getMaskView() {
        return guideMaskView;
    }
}
