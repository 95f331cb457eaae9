/*
 * Holds the prompt-matching panel's views as passed to the public constructor; it looks nothing up
 * itself.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of partial_generate_page_inputing_prompt_part: the prompts matching what is typed. */
public final class InputingPromptContainerBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AppCompatTextView clEmptyView;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TextView recommendDescTv;
    @NonNull
    public final LinearLayout resultLL;
    @NonNull
    public final RecyclerView rvMatchedContent;
    @NonNull
    public final ImageView searchingLogoIv;

    public InputingPromptContainerBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView clEmptyView,
            @NonNull LinearLayout containerLayout, @NonNull TextView recommendDescTv, @NonNull LinearLayout resultLL,
            @NonNull RecyclerView rvMatchedContent, @NonNull ImageView searchingLogoIv) {
        this.root = root;
        this.clEmptyView = clEmptyView;
        this.containerLayout = containerLayout;
        this.recommendDescTv = recommendDescTv;
        this.resultLL = resultLL;
        this.rvMatchedContent = rvMatchedContent;
        this.searchingLogoIv = searchingLogoIv;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
