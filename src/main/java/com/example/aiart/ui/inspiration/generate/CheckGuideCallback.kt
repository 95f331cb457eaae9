/*
 * Two no-argument callbacks that end the generate guide: the action simply runs the done callback,
 * which passes the hasShowGenerateV3Guide key with true to b_2.d, hides the mask view and leaves
 * input mode.
 */
package com.example.aiart.ui.inspiration.generate

import androidx.core.view.isVisible
import com.ai.lib.utils.AppGlobal

class CheckGuideAction(private val fragment: GenerateV2Fragment) : () -> Unit {
    override fun invoke() {
        // 访问 binding 以确保其已初始化，随后直接执行引导结束回调
        val maskView = fragment.binding.maskView
        val onGuideDone = CheckGuideCallback(fragment)
        onGuideDone()
    }
}

class CheckGuideCallback(private val fragment: GenerateV2Fragment) : () -> Unit {
    override fun invoke() {
        androidx.concurrent.futures.b_2.d(AppGlobal.application, "ai_art_sp", 0, "hasShowGenerateV3Guide", true)
        fragment.binding.maskView.isVisible = false
        fragment.exitInputMode()
    }

}
