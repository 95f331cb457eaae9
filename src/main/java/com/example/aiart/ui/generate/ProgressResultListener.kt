/*
 * Drives GeneratingDemoActivity's progress UI from its 0-to-100 animator. On each frame it moves
 * the indicator image along the bar in proportion to the value and sets the bar's progress. At 100
 * it builds a GenerationResult from the ExampleBean in the launching intent and opens
 * ImageGenerationResultActivity with it. The activity is then closed through the back dispatcher,
 * whether or not a result screen was started.
 */
package com.example.aiart.ui.generate

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.util.Log
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.DetailInfo
import com.ai.lib.network.server.response_model.ExampleBean
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.result.ImageGenerationResultActivity

class ProgressResultListener(val activity: GeneratingDemoActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // Frames arriving after the activity starts finishing or is destroyed are ignored, so no
        // view is touched and no result screen is launched from a closing screen.
        if (!activity.isFinishing && !activity.isDestroyed) {
            Log.i(activity.tag, "updateProgress $value")
            val progressWidth = activity.binding.progressBar.measuredWidth
            // For example, value 40 on a 600 px bar gives 240 px; before layout measuredWidth is
            // 0, which leaves the indicator at the start.
            val translationPx = value * progressWidth / 100f
            activity.binding.progressAnimation.translationX = translationPx
            activity.binding.progressBar.setProgress(value)

            if (value == 100) {
                val parcelable =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activity.intent.getParcelableExtra(
                            "resultData",
                            ExampleBean::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        activity.intent.getParcelableExtra<ExampleBean>("resultData")
                    }
                if (parcelable != null) {
                    // 直接跳到结果页
                    val data = GenerationResult()
                    data.aspectRatio = activity.intent.getIntExtra("aspectRatio", 0)
                    // The image count, state, output type and submit user type are fixed values
                    // here and are not read from the intent.
                    data.imageNum = 4
                    data.initImgUrl = parcelable.imageUrl ?: ""
                    data.state = 2
                    data.styleCode = activity.intent.getStringExtra("modelCode") ?: ""
                    data.busType = Constants.BUS_TYPE_GENERATING_FROM_IMAGE
                    data.outputType = 0
                    data.modelName = activity.intent.getStringExtra("playName") ?: ""
                    data.themeName = activity.intent.getStringExtra("playType") ?: ""
                    data.iconCode = activity.intent.getStringExtra("iconCode") ?: ""
                    data.submitUserType = 2

                    // 400 by 400 is the fallback when no configured size entry matches the aspect
                    // index.
                    data.height = 400
                    data.width = 400
                    val inst = AppGlobal.getImgSizeScales().find {
                        it.index == data.aspectRatio
                    }
                    if (inst != null) {
                        data.height = inst.heightPx
                        data.width = inst.widthPx
                    }

                    val details = ArrayList<DetailInfo>()
                    val effectImageList = parcelable.effectImageList
                    // Keeps only non-null effect images whose aspectIndex matches the requested
                    // ratio. Each one becomes a DetailInfo whose thumbnail is the same URL as the
                    // full image. A null list leaves details empty.
                    effectImageList?.filter {
                        it != null && it.aspectIndex == data.aspectRatio
                    }?.forEach { bean ->
                        val info = DetailInfo()
                        info.imgUrl = bean?.targetImageUrl ?: ""
                        info.thumbnail = info.imgUrl
                        details.add(info)
                    }
                    data.details = details

                    val pageFrom = Constants.RESULT_FROM_GENERATING
                    val intent =
                        Intent(
                            activity,
                            ImageGenerationResultActivity::class.java
                        )
                    intent.putExtra(Constants.INTENT_KEY_FROM, pageFrom)
                    intent.putExtra(
                        "INTENT_RESULT",
                        data
                    )
                    intent.putExtra("INTENT_EXAMPLE", parcelable)

                    Log.d("456123afc", "startActivity: ${data.effectPreview}")
                    activity.startActivity(intent)
                }
                // Runs even when resultData is missing; the registered back callback then posts
                // CloseGenerating and finishes the screen.
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
