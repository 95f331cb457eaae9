package groupbinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The bottom bar of the picture dialog (its bottom_Group): the start button with its tag and text.
 */
class BottomGroupBinding(
    val binding: ConstraintLayout,
    val ivStartWork: ImageView,
    val ivTag2: ImageView,
    val tvBottomText: TextView
)
