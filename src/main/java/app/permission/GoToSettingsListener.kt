package app.permission

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import analytics.AnalyticsTracker
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.inspiration.generate.GeneratePageMaskView

/**
 * A click handed on by kind: 6 is a tap on the generate tab's first-run guide, which shows its
 * second step and then ends the guide for good.
 */
class GoToSettingsListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Other kinds are ignored.
        when (kind) {
            6 -> (target as GeneratePageMaskView).run {
                // State 0 is the first step. Any other state counts as the last tap.
                if (currentState == 0) {
                    currentState = 1
                    vb.guideFirstGroup.isVisible = false
                    vb.guideSecondGroup.isVisible = true
                    AnalyticsTracker.logEvent("AIArtNewUserGuide2")
                } else {
                    // This flag marks the guide as shown. The file and key names must match
                    // wherever it is read.
                    AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                        .putBoolean("hasShowGenerateV3Guide", true).apply()
                    inputCallback?.invoke()
                }
            }
        }
    }
}
