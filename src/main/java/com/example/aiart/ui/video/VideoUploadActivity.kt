/*
 * Reads the video path and mode item from the intent and shows a frame of the video as the cover.
 * onCreate then starts the upload at once. The view model reports progress and the result through
 * live data that this screen observes. On success, the shared preferences history is updated, the
 * next screen opens with the key and the video's size, and this screen finishes. On failure, the
 * upload panel hides and the restart button shows.
 */
package com.example.aiart.ui.video

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.view.View
import app.ui.binding.VideoUploadBinding
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.base.BaseActivity
import com.example.aiart.SwitchClickListener
import com.example.aiart.ui.dialog.DialogClickListener
import com.google.gson.reflect.TypeToken
import n2.FileDownloader
import java.io.File

/**
 * Uploads the trimmed video to S3 with a progress bar, then opens the video generating screen with
 * the uploaded key. The uploaded video joins the history (videoHistory keeps its file, and
 * videoHistoryMap maps it to its key); a failed upload shows the re-upload button.
 */
class VideoUploadActivity : BaseActivity<VideoVM>() {

    companion object {
        /**
         * Both extras must be set here, because onCreate reads them under "videoPath" and "data";
         * without a path, nothing is uploaded.
         */
        fun start(context: Context, videoPath: String, modeItem: ModeItemBean) {
            val intent = Intent(context, VideoUploadActivity::class.java)
            intent.putExtra("videoPath", videoPath)
            intent.putExtra("data", modeItem)
            context.startActivity(intent)
        }
    }

    /**
     * Set in onCreate before any observer or showProgress touches the views.
     */
    lateinit var binding: VideoUploadBinding

    private var videoPath: String? = null
    private var modeItem: ModeItemBean? = null
    /**
     * The running bar animation, kept so that a new value or onDestroy can cancel it.
     */
    private var progressAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        videoPath = intent.getStringExtra("videoPath")
        // The typed getParcelableExtra exists from Android 13 (TIRAMISU); older versions only have
        // the untyped one.
        modeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("data", ModeItemBean::class.java)
        } else {
            intent.getParcelableExtra("data")
        }
        binding.titleBar.setBackListener(SwitchClickListener(this, 8))
        binding.btRestart.setOnClickListener(DialogClickListener(this, 8))
        // The cover is best effort: if the retriever throws, the cover stays empty and the upload
        // still starts.
        videoPath?.let { path ->
            try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(path)
                binding.ivCover.setImageBitmap(retriever.frameAtTime)
                retriever.release()
            } catch (e: Exception) {
            }
        }
        viewModel.uploadProgressLiveData.observe(this) { showProgress(it) }
        // A success without a key passes an empty key on to the next screen.
        viewModel.getUploadVideoResultLiveData().observe(this) { result ->
            if (result.isSuccess) {
                onUploaded(result.s3Key ?: "")
            } else {
                binding.clUpload.visibility = View.GONE
                binding.btRestart.visibility = View.VISIBLE
            }
        }
        // The bar and label start at 0 before the first progress report arrives.
        showProgress(0)
        startUpload()
    }

    /** Moves the bar from where it is to value percent. */
    fun showProgress(value: Int) {
        // The label jumps to the new value at once, while the bar animates from its current
        // progress. For example, 40 then 70 animates 40 to 70 over 200 ms.
        progressAnimator?.cancel()
        binding.tvProgress.text = "$value%"
        progressAnimator = ValueAnimator.ofInt(binding.progressBar.progress, value).apply {
            duration = 200
            addUpdateListener(VideoUploadProgressListener(this@VideoUploadActivity))
            start()
        }
    }

    fun startUpload() {
        // The view model gets the path and the start time in seconds before the upload begins, and
        // it keeps the returned record.
        val path = videoPath ?: return
        viewModel.localVideoPath = path
        viewModel.uploadStartTime = System.currentTimeMillis() / 1000
        viewModel.uploadRecord = FileDownloader.upload(File(path), this, viewModel.getUploadListener())
    }

    private fun onUploaded(s3Key: String) {
        val path = videoPath ?: return
        // videoHistoryMap is JSON from path to key, and videoHistory joins paths with ';'. For
        // example, an empty history plus /a.mp4 gives ";/a.mp4", so the list starts with an empty
        // entry.
        val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        val cached = sp.getString("videoHistoryMap", "")
        val map: MutableMap<String, String> = if (cached.isNullOrEmpty()) mutableMapOf() else
            AppGlobal.gson.fromJson(cached, object : TypeToken<MutableMap<String, String>>() {}.type)
        // Uploading the same path again replaces its stored key.
        map[path] = s3Key
        val history = sp.getString("videoHistory", "") ?: ""
        sp.edit()
            .putString("videoHistoryMap", AppGlobal.gson.toJson(map))
            .putString("videoHistory", if (history.contains(path)) history else "$history;$path")
            .apply()
        // Without a mode item, no next screen opens, but this screen still finishes.
        modeItem?.let { item ->
            var width = ""
            var height = ""
            // If the file can't be read, width and height stay empty strings; note that they are
            // passed height before width.
            try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(path)
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: ""
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: ""
                retriever.release()
            } catch (e: Exception) {
            }
            VideoGeneratingActivity.start(this, s3Key, item, height, width)
        }
        finish()
    }

    override fun onDestroy() {
        // Stops the animation so its listener no longer runs after the screen is destroyed.
        progressAnimator?.cancel()
        super.onDestroy()
    }
}
