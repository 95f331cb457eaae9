/*
 * Moves the bottom controls along with the soft keyboard frame by frame, reading the IME inset's
 * bottom on each progress callback. DISPATCH_MODE_STOP keeps the animation from being dispatched
 * on to child views.
 */
package com.example.aiart.ui.makepicturesmode

import android.util.Log
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

// 键盘弹出/收起过程中随键盘高度平移底部控件
class KeyboardAnimationCallback(val activity: SimpleGenerateActivity) : WindowInsetsAnimationCompat.Callback(
    WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // 获取键盘高度
        val keyboardHeight = insets.getInsets(
            WindowInsetsCompat.Type.ime()
        ).bottom
        //此处才取的是每一帧的位置信息
        Log.e(activity.tag, "onProgress: height = $keyboardHeight")
        // While an ad is shown, the views stay where they are.
        if (!activity.adShown) {
            activity.vb.promptTv.translationY = -keyboardHeight.toFloat()

            // These move less than the keyboard: for an 800 px keyboard the prompt moves -800 and
            // these move -500.
            activity.vb.bottomLayout.translationY = -keyboardHeight / 1.6f
            activity.vb.generateLayout.translationY = -keyboardHeight / 1.6f
        }
        return insets
    }
}
