package com.example.aiart.ui.guide

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.example.aiart.comm.view.ViewUtils

/**
 * Pads the guide's bottom container down by the cutout, the status bar and 26 dp; the insets are
 * returned unconsumed.
 */
class GuideInsetsListener(private val activity: FirstGuideActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // With no cutout, a 24 px status bar and density 2.0: 0 + 24 + 52 = 76 px top padding.
        activity.binding.container.setPadding(
            0,
            (insets.displayCutout?.safeInsetTop ?: 0) +
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top + ViewUtils.dpToPx(26),
            0,
            0
        )
        // Unconsumed, so the children still receive the insets.
        return insets
    }
}
