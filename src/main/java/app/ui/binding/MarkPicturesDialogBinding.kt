package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.aiart.R
import eightbitlab.com.blurview.BlurView
import groupbinding.BottomGroupBinding

/**
 * Binding of dialog_mark_pictures, built by the dialog from its looked-up views: the picture with
 * its tag and sell prompt (sellPromptLayout, looked up from the root), the blurred prompt panel that slides over it, and the bottom bar.
 */
class MarkPicturesDialogBinding(
    val binding: View,
    val bottomGroup: BottomGroupBinding,
    val ivBg: BlurView,
    val ivClose: ImageView,
    val ivPicture: ImageView,
    val ivTag: ImageView,
    val ivTopBg: ImageView,
    val pictureBlurry: BlurView,
    val pictureBlurryGroup: FrameLayout,
    val root: ConstraintLayout,
    val scrollView: ScrollView,
    val tvFoldPrompt: TextView,
    val tvPrompt: TextView,
    val tvSellPrompt: TextView
) {
    /**
     * Runs as the object is built, after the constructor properties are set, so root is ready
     * here; the property type is non-null, so a layout without sellPromptLayout fails at
     * construction rather than later.
     */
    val sellPromptLayout: FrameLayout = root.findViewById(R.id.sellPromptLayout)
}
