package crop

import android.net.Uri
import ui.crop.CropFragment

/**
 * The crop page's controls under the names the shared reset listener reads: a thin view of
 * [CropFragment] (its refresh button, picture paths, crop view and rotation).
 */
class CropImageController(val fragment: CropFragment) {
    /**
     * These are read again on every access, so they follow the fragment's current views.
     */
    val rotateResetButton get() = fragment.refreshButton
    val cropImageView get() = fragment.cropImageView

    /** The picture being cropped: a local path or a remote URL. */
    val imagePath: String get() = fragment.filePath.orEmpty()
    /**
     * This is the same value as imagePath. No separate URL is kept.
     */
    val imageUrl: String get() = imagePath

    /** The local copy of a remote picture. */
    val localImagePath: String get() = fragment.originImagePath

    /** The rotation applied so far, in degrees. */
    val rotateAngle: Float get() = fragment.currentAngle

    /** Makes path the picture the page crops from now on. */
    fun resetImage(path: String) {
        fragment.filePath = path
    }

    /**
     * This delegates to the fragment, which shows the picture at uri.
     */
    fun loadImage(uri: Uri) = fragment.showCropImage(uri)
}
