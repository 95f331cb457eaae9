/*
 * Shifts the style-1 screen's generate button, bottom layout and prompt field up with the keyboard
 * on each inset animation frame. The keyboard height is taken from the IME inset's bottom.
 */
package com.example.aiart.ui.makepicturesmode

import android.util.Log
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

// 键盘弹出/收起过程中随键盘高度平移底部控件
internal class SimpleGenerateStyle1InsetsCallback(
    private val activity: SimpleGenerateStyle1Activity
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // 获取键盘高度
        val keyboardHeight = insets.getInsets(
            WindowInsetsCompat.Type.ime()
        ).bottom

        Log.e(activity.tag, "onProgress: height = $keyboardHeight")

        // isBusy gates the shift; the touch listener clears it on any touch of its view.
        if (!activity.isBusy) {
                activity.vb.generateTv.translationY = -keyboardHeight.toFloat()

                // The bottom layout and prompt move by height / 1.6: a 640 px keyboard moves them
                // -400, while the button moves -640.
                activity.vb.bottomLayout.translationY = -keyboardHeight / 1.6f
                activity.vb.promptEt.translationY = -keyboardHeight / 1.6f
        }

        return insets
    }
}
