/*
 * Subclasses uCrop's OverlayView through its three-argument constructor with a style attribute of
 * 0 and adds no behaviour.
 */
package com.example.aiart.ui.face

import android.content.Context
import android.util.AttributeSet
import com.yalantis.ucrop.view.OverlayView

class FaceOverLView(context: Context, attrs: AttributeSet) :
    OverlayView(context, attrs, 0) {
}
