/*
 * Video variant of the generating screen. It reads the S3 key, width, height and model item that
 * start puts in the intent, and asks GeneratingViewModel to generate a video from them. Once the
 * base class decides generation is finished, startResultActivity hands the view model's result to
 * GenerationResultActivity. The view model's play fields must be set in initViewFromText before
 * any generation runs.
 */
package com.example.aiart.ui.video

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import viewmodel.BaseViewModel
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.ModeItemBean
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.generate.vm.GeneratingViewModel
import com.example.aiart.ui.result.GenerationResultActivity

class VideoGeneratingActivity : GeneratingActivity() {

    private var modelItem: ModeItemBean? = null
    private var videoS3Key: String? = null
    private var videoHeight: String? = null
    private var videoWidth: String? = null

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this@VideoGeneratingActivity).get(GeneratingViewModel::class.java)
    }

    override fun initViewFromText(text: String?) {
        // start below does not put these two extras, so when the screen is launched through it
        // both values are null.
        val playName = intent.getStringExtra("playType")
        val subPlayName = intent.getStringExtra("playName")

        (viewModel as GeneratingViewModel).playType = playName
        (viewModel as GeneratingViewModel).playName = subPlayName
        (viewModel as GeneratingViewModel).howToPlayCode = HowToPlay.VIDEO.code

        // On API 33 and above the typed getParcelableExtra is used, and older versions use the
        // untyped overload.
        modelItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("data", ModeItemBean::class.java)
        } else {
            intent.getParcelableExtra("data")
        }
        videoS3Key = intent.getStringExtra("videoS3Key")
        videoHeight = intent.getStringExtra("height")
        videoWidth = intent.getStringExtra("width")
        Log.d(
            "VideoGeneratingActivityTag",
            "onCreate: videoS3Key = $videoS3Key info = $modelItem"
        )

        val originalIconCode = modelItem?.iconCode
        val originalModelCode = modelItem?.code

        // Generation starts only when the icon code, the model code and the S3 key are all
        // non-blank. Otherwise the screen opens without making any request.
        if (!originalIconCode.isNullOrBlank() && !originalModelCode.isNullOrBlank() && !videoS3Key.isNullOrBlank()) {
            // Dimensions arrive as strings. "720" becomes 720, while a missing value or a
            // non-numeric one such as "abc" falls back to 0.
            val height = try {
                videoHeight?.toInt() ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            val width = try {
                videoWidth?.toInt() ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            (viewModel as GeneratingViewModel).generateVideo(
                originalIconCode,
                originalModelCode,
                videoS3Key!!,
                height,
                width
            )
        }
    }

    override fun startResultActivity() {
        // The view model's result must already be set before this runs, or the !! throws.
        val generationResult = (viewModel as GeneratingViewModel).generationResult!!
        val busType = Constants.BUS_TYPE_GENERATING_TO_VIDEO
        val intent = Intent(this, GenerationResultActivity::class.java)
        intent.putExtra(Constants.INTENT_KEY_FROM, Constants.RESULT_FROM_GENERATING)
        intent.putExtra("INTENT_RESULT", generationResult)
        intent.putExtra("INTENT_BUS_TYPE", busType)
        startActivity(intent)
    }

    companion object {
        /**
         * Packs the S3 key, the dimensions as strings and the model item under the extra keys that
         * initViewFromText reads back.
         */
        fun start(context: Context, videoS3Key: String, modelItem: ModeItemBean, height: String, width: String) {
            val intent = Intent(context, VideoGeneratingActivity::class.java)
            intent.putExtra("videoS3Key", videoS3Key)
            intent.putExtra("height", height)
            intent.putExtra("width", width)
            intent.putExtra("data", modelItem)
            context.startActivity(intent)
        }
    }
}
