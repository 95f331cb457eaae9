/*
 * Inflates the text-to-image screen with no parent and looks up its views by id once, so the
 * screen reads them as fields. The input image box is wrapped in its own nested holder, built from
 * the box's container. The prompt box is published under four names that all hold one EditText.
 * Lookups are not checked, so a missing id leaves its field null, except the input image
 * container, which the nested holder needs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.comm.view.AICheckBox;

/**
 * View binding of activity_create_artwork_from_text: the prompt with its counter, styles, the
 * input image, aspect ratio, the advanced settings (negative prompt, image count) and generate.
 */
public final class CreateArtworkFromTextBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final NestedScrollView svContainer;
    public final TextView tvPromptLabel;
    public final EditText etPrompt;
    /** The prompt box under the other names the page's listeners read it by. */
    public final EditText etInput;
    public final EditText inputEdit;
    public final EditText promptEdit;
    public final TextView tvGetInspiration;
    public final TextView tvPromptBuild;
    public final TextView tvTextCount;
    public final TextView tvSelectStyle;
    public final RecyclerView rvStyleList;
    public final TextView tvInputImageLabel;
    public final InputImage inputImage;
    public final TextView tvAspectRatio;
    public final TextView tvAdvancedSet;
    public final LinearLayout clAdvancedSet;
    public final AICheckBox cbNegativePrompt;
    public final AppCompatEditText etNegativePrompt;
    public final ImageView ivLessImages;
    public final TextView tvChooseImages;
    public final ImageView ivMoreImages;
    public final TextView tvGenerate;

    /** The input image box: the picture (or the add placeholder), its overlay and remove button. */
    public static final class InputImage {
        public final FrameLayout layoutInputPic;
        public final ImageView ivInputPic;
        public final View inputPicOverlay;
        public final ImageView ivRemoveInputPic;

        /**
         * Takes the box's FrameLayout and searches only inside it, so the picture, overlay and
         * remove button must be its descendants.
         */
        InputImage(View root) {
            // A null root passes this cast but makes the next lookup throw NullPointerException,
            // so layout_input_pic must exist in the layout.
            layoutInputPic = (FrameLayout) root;
            ivInputPic = root.findViewById(R.id.iv_input_pic);
            inputPicOverlay = root.findViewById(R.id.input_pic_overlay);
            ivRemoveInputPic = root.findViewById(R.id.iv_remove_input_pic);
        }
    }

    private CreateArtworkFromTextBinding(View root) {
        // The layout root must be a LinearLayout or construction throws ClassCastException.
        rootView = (LinearLayout) root;
        ivBack = root.findViewById(R.id.iv_back);
        svContainer = root.findViewById(R.id.sv_container);
        tvPromptLabel = root.findViewById(R.id.tv_prompt_label);
        etPrompt = root.findViewById(R.id.et_prompt);
        // etInput, inputEdit and promptEdit are set to the same object, so text or listeners set
        // through any of them reach the one prompt box.
        etInput = etPrompt;
        inputEdit = etPrompt;
        promptEdit = etPrompt;
        tvGetInspiration = root.findViewById(R.id.tv_get_inspiration);
        tvPromptBuild = root.findViewById(R.id.tv_prompt_build);
        tvTextCount = root.findViewById(R.id.tv_text_count);
        tvSelectStyle = root.findViewById(R.id.tv_select_style);
        rvStyleList = root.findViewById(R.id.rv_style_list);
        tvInputImageLabel = root.findViewById(R.id.tv_input_image_label);
        // Built in step with the other lookups, but unlike them it fails at once when its
        // container id is absent instead of leaving a null field.
        inputImage = new InputImage(root.findViewById(R.id.layout_input_pic));
        tvAspectRatio = root.findViewById(R.id.tv_aspect_ratio);
        tvAdvancedSet = root.findViewById(R.id.tv_advanced_set);
        clAdvancedSet = root.findViewById(R.id.cl_advanced_set);
        cbNegativePrompt = root.findViewById(R.id.cb_negative_prompt);
        etNegativePrompt = root.findViewById(R.id.et_negative_prompt);
        ivLessImages = root.findViewById(R.id.iv_less_images);
        tvChooseImages = root.findViewById(R.id.tv_choose_images);
        ivMoreImages = root.findViewById(R.id.iv_more_images);
        tvGenerate = root.findViewById(R.id.tv_generate);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CreateArtworkFromTextBinding inflate(LayoutInflater inflater) {
        // Passing no parent means the inflater creates no layout params for the root; the activity
        // or container that shows it supplies them.
        return new CreateArtworkFromTextBinding(inflater.inflate(Layout.activity_create_artwork_from_text, null, false));
    }
}
