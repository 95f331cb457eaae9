/*
 * Binds the free-creation page from a root inflated elsewhere. bind calls the constructor, which
 * looks each view up by id with no null checks, builds the nested InputImagePic from the included
 * box, and sets the alias fields last. The alias fields copy references, so they name the same
 * views as etInputPrompt and inputTextCounts.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.R;
import com.example.aiart.ViewIds;

import eightbitlab.com.blurview.BlurView;

/**
 * View binding of fragment_create_artwork, the free-creation page: the prompt box with its counter
 * and prompt-builder entry, the reference photo, the aspect ratios and generate.
 */
public final class CreateArtworkBinding {
    private final LinearLayout rootView;
    public final BlurView bvInputPrompt;
    public final TextView tvEnterPrompt;
    public final AppCompatEditText etInputPrompt;
    public final TextView inputTextCounts;
    public final TextView tvPromptBuild;
    public final InputImagePic inputImagePic;
    public final TextView tvAspectRatio;
    public final RecyclerView hsvAspectRatioList;
    public final TextView tvGenerate;
    /** The prompt box and its counter under the names the page's listeners read. */
    public final AppCompatEditText promptEditText;
    public final TextView promptCountText;

    /** The included reference-photo box (input_image_pic). */
    public static final class InputImagePic {
        public final View referenceImageLayout;
        public final ImageView ivChooseReferencePhoto;
        public final ImageView ivChooseReferencePhotoDelete;
        public final TextView tvAddInputPicLabel;
        /** The photo and its delete button under the names the remove-image dialog uses. */
        public final ImageView ivAddInputPic;
        public final ImageView ivRemoveInputPic;

        /**
         * root is the included box itself, and the lookups search only inside it. A null root
         * makes the first lookup throw NullPointerException, so the page must contain
         * input_image_pic.
         */
        InputImagePic(View root) {
            referenceImageLayout = root;
            ivChooseReferencePhoto = root.findViewById(ViewIds.iv_choose_reference_photo);
            ivChooseReferencePhotoDelete = root.findViewById(ViewIds.iv_choose_reference_photo_delete);
            tvAddInputPicLabel = root.findViewById(ViewIds.tv_add_input_pic_label);
            // Must follow the two lookups above, since the aliases copy whatever those returned,
            // null included.
            ivAddInputPic = ivChooseReferencePhoto;
            ivRemoveInputPic = ivChooseReferencePhotoDelete;
        }
    }

    /**
     * Fields other than inputImagePic are left null when their id is absent. The root must be a
     * LinearLayout.
     */
    private CreateArtworkBinding(View root) {
        rootView = (LinearLayout) root;
        bvInputPrompt = root.findViewById(ViewIds.bv_input_prompt);
        tvEnterPrompt = root.findViewById(ViewIds.tv_enter_prompt);
        etInputPrompt = root.findViewById(ViewIds.et_input_prompt);
        inputTextCounts = root.findViewById(ViewIds.input_text_counts);
        tvPromptBuild = root.findViewById(ViewIds.tv_prompt_build);
        // Looks up the include's root first and builds the nested binding from it; a missing
        // include throws inside InputImagePic instead of leaving a null field.
        inputImagePic = new InputImagePic(root.findViewById(ViewIds.input_image_pic));
        tvAspectRatio = root.findViewById(ViewIds.tv_aspect_ratio);
        hsvAspectRatioList = root.findViewById(ViewIds.hsv_aspect_ratio_list);
        tvGenerate = root.findViewById(ViewIds.tv_generate);
        // Set last so they copy the results of the lookups above instead of null.
        promptEditText = etInputPrompt;
        promptCountText = inputTextCounts;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CreateArtworkBinding bind(View root) {
        return new CreateArtworkBinding(root);
    }
}
