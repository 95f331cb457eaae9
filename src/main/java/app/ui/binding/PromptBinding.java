/*
 * bind works on an already-inflated prompt layout: it looks up eleven required children in a fixed
 * order and passes them to the variant 1 constructor. A missing child stops the chain with a
 * NullPointerException naming its id. A second constructor fills the same fields from differently
 * typed views as variant 0. Four fields are typed Object because the two constructors store
 * different view types in them, so readers must check variant before casting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class PromptBinding {
    public final int variant;
    public final ConstraintLayout root;
    public final ImageView clearPromptIv;
    public final ImageView flrImageBgView;
    /**
     * Holds an ImageView in variant 0 and a TextView in variant 1.
     */
    public final Object egHintTv;
    /**
     * Holds an ImageView in variant 0 and an AppCompatEditText in variant 1.
     */
    public final Object etInputPrompt;
    /**
     * Holds an ImageView in variant 0 and a LinearLayout in variant 1.
     */
    public final Object promptGuideLl;
    public final LinearLayout clearPromptLl;
    public final RelativeLayout llInput;
    /**
     * Holds a RelativeLayout in variant 0 and an AppCompatTextView in variant 1.
     */
    public final Object titleTv;
    public final TextView countOfPromptTv;
    public final TextView doneTv;


    /**
     * Arguments go to fields by position, not by parameter name: the second fills clearPromptIv,
     * the third flrImageBgView, the fourth egHintTv, the fifth etInputPrompt, the sixth
     * promptGuideLl, the seventh clearPromptLl, the eighth llInput, the tenth titleTv, the
     * eleventh countOfPromptTv and the twelfth doneTv.
     */
    public PromptBinding(
            ConstraintLayout root_,
            ImageView  rlRoot,
            ImageView  flrPreviewFirstContainer,
            ImageView  tvCountOfPrompt,
            ImageView  tvTitle,
            ImageView  clearPromptLl,
            LinearLayout  clearPromptIv,
            RelativeLayout  doneTv,
            RelativeLayout  ivGoBackPreview,
            RelativeLayout  tvClearPrompt,
            TextView  clearButtonReference,
            TextView  switchReference
    )
    {
        this.variant = 0;
        this.root = root_;
        this.clearPromptIv = rlRoot;
        this.flrImageBgView = flrPreviewFirstContainer;
        this.egHintTv = tvCountOfPrompt;
        this.etInputPrompt = tvTitle;
        this.promptGuideLl = clearPromptLl;
        this.clearPromptLl = clearPromptIv;
        this.llInput = doneTv;
        this.titleTv = tvClearPrompt;
        this.countOfPromptTv = clearButtonReference;
        this.doneTv = switchReference;
    }

    public ConstraintLayout getRoot()
    {
        // Case 0 and default share one branch, so every variant value returns root.
        switch (variant) {
            case 0:
            default:
                return root;
        }
    }

    /**
     * Used by bind. It assigns each field from the parameter of the same name, which gives the
     * Object fields their variant 1 types.
     */
    public PromptBinding(
            ConstraintLayout root_,
            ImageView clearPromptIv_,
            LinearLayout clearPromptLl_,
            TextView countOfPromptTv_,
            TextView doneTv_,
            TextView egHintTv_,
            AppCompatEditText etInputPrompt_,
            ImageView flrImageBgView_,
            RelativeLayout llInput_,
            LinearLayout promptGuideLl_,
            LinearLayout titleLl_,
            AppCompatTextView titleTv_)
    {
        this.variant = 1;
        this.root = root_;
        this.clearPromptIv = clearPromptIv_;
        this.clearPromptLl = clearPromptLl_;
        this.countOfPromptTv = countOfPromptTv_;
        this.doneTv = doneTv_;
        this.egHintTv = egHintTv_;
        this.etInputPrompt = etInputPrompt_;
        this.flrImageBgView = flrImageBgView_;
        this.llInput = llInput_;
        this.promptGuideLl = promptGuideLl_;
        this.titleTv = titleTv_;
    }



    /**
     * root must already hold the layout and be a ConstraintLayout. It is cast only after all
     * eleven lookups succeed, so a wrong root type surfaces as ClassCastException.
     */
    public static PromptBinding bind(View root) {
        // id is reassigned before each lookup so that at the throw it names the first missing
        // child. With egHintTv absent, four lookups pass and id equals ViewIds.egHintTv.
        int id;
        id = ViewIds.clearPromptIv;
        ImageView clearPromptIv = (ImageView) ViewBindings.findChildViewById(root, id);
        if (clearPromptIv != null) {
            id = ViewIds.clearPromptLl;
            LinearLayout clearPromptLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (clearPromptLl != null) {
                id = ViewIds.countOfPromptTv;
                TextView countOfPromptTv = (TextView) ViewBindings.findChildViewById(root, id);
                if (countOfPromptTv != null) {
                    id = ViewIds.doneTv;
                    TextView doneTv = (TextView) ViewBindings.findChildViewById(root, id);
                    if (doneTv != null) {
                        id = ViewIds.egHintTv;
                        TextView egHintTv = (TextView) ViewBindings.findChildViewById(root, id);
                        if (egHintTv != null) {
                            id = ViewIds.etInputPrompt;
                            AppCompatEditText etInputPrompt = (AppCompatEditText) ViewBindings.findChildViewById(root, id);
                            if (etInputPrompt != null) {
                                id = ViewIds.flrImageBgView;
                                ImageView flrImageBgView = (ImageView) ViewBindings.findChildViewById(root, id);
                                if (flrImageBgView != null) {
                                    id = ViewIds.llInput;
                                    RelativeLayout llInput = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                    if (llInput != null) {
                                        id = ViewIds.promptGuideLl;
                                        LinearLayout promptGuideLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                        if (promptGuideLl != null) {
                                            id = ViewIds.titleLl;
                                            LinearLayout titleLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                            if (titleLl != null) {
                                                id = ViewIds.tv_title;
                                                // Looked up by the tv_title id and cast to
                                                // AppCompatTextView, so a view under that id of
                                                // another class fails with ClassCastException.
                                                AppCompatTextView titleTv = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                                                if (titleTv != null) {
                                                    return new PromptBinding(
                                                            (ConstraintLayout) root,
                                                            clearPromptIv,
                                                            clearPromptLl,
                                                            countOfPromptTv,
                                                            doneTv,
                                                            egHintTv,
                                                            etInputPrompt,
                                                            flrImageBgView,
                                                            llInput,
                                                            promptGuideLl,
                                                            titleLl,
                                                            titleTv);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry name, appended to the fixed prefix.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
