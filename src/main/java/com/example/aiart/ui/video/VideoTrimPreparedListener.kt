/*
 * Runs when the trim screen's MediaPlayer is ready and seeks to the left trim bound. While the
 * activity's isSeeking is false, it also does setup: it sizes the frame strip from the duration,
 * attaches the shared adapter and range seek bar, and derives pixelsPerMs and frameWidthRatio. It
 * then starts thumbnail extraction, hooks the buttons and scroll listener, and fits the VideoView
 * to the screen.
 */
package com.example.aiart.ui.video

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.ViewUtils

class VideoTrimPreparedListener(
    private val activity: VideoTrimActivity
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        activity.binding.videoView.seekTo(activity.leftProgressPos.toInt())
        if (!activity.isSeeking) {
            // The flag is set before setup, so a later onPrepared only seeks instead of adding a
            // second seek bar, item decoration and scroll listener.
            activity.isSeeking = true
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            val videoDuration = activity.binding.videoView.duration
            // One thumbnail per second for videos longer than ten seconds
            val optimalItemCount = when {
                // For example, 25000 ms gives 25 items, and 8000 ms falls back to 10.
                videoDuration > 10000 -> (videoDuration * 1f / 10000f * 10).toInt()
                else -> 10
            }
            activity.binding.frameRecycler.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            activity.binding.frameRecycler.adapter = activity.frameAdapter
            activity.binding.frameRecycler.addItemDecoration(
                ThumbSpacingDecoration(
                    ViewUtils.dpToPx(35),
                    optimalItemCount
                )
            )
            activity.seekBarView.setSelectedMinValue(activity.leftProgressPos)
            activity.seekBarView.setSelectedMaxValue(activity.rightProgressPos)
            activity.seekBarView.setRangeValues(
                activity.leftProgressPos,
                activity.rightProgressPos
            )
            activity.seekBarView.minShootTime = 6000L
            activity.seekBarView.notifyWhileDragging = true
            activity.seekBarView.setOnRangeSeekBarChangeListener(activity.rangeChangeListener)
            activity.binding.seekBarContainer.addView(activity.seekBarView)

            // Spreads the duration beyond ten seconds over the items beyond ten: 25000 ms and 25
            // items give 15000 / 15 = 1000f. Ten or fewer items leave it at 0f, which also avoids
            // dividing by zero.
            activity.pixelsPerMs = if (optimalItemCount - 10 > 0) {
                (videoDuration - 10000) * 1f / (optimalItemCount - 10)
            } else {
                0f
            }
            (AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                val metrics = DisplayMetrics()
                defaultDisplay?.getMetrics(metrics)
                // The strip width after 70dp of margins, divided by the length of the selected
                // range. Equal bounds make this float division give Infinity or NaN rather than
                // throw.
                activity.frameWidthRatio =
                    (metrics.widthPixels - ViewUtils.dpToPx(70)) * 1f / (activity.rightProgressPos - activity.leftProgressPos)
            }

            (AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                val metrics = DisplayMetrics()
                defaultDisplay?.getMetrics(metrics)
                val width = metrics.widthPixels - ViewUtils.dpToPx(70)
                val height = ViewUtils.dpToPx(50)
                // Extraction uses the same item count as the decoration, with a target of the
                // screen width less 70dp by 50dp. videoPath must be non-null here, or the !!
                // throws.
                activity.viewModel.videoToBitmaps(
                    activity.videoPath!!,
                    videoDuration,
                    optimalItemCount,
                    width,
                    height
                )
            }
            activity.binding.apply {
                confirmView.setOnClickListener {
                    activity.showTitleSelectDialog()
                }

                cancelView.setOnClickListener {
                    activity.finish()
                }
                frameRecycler.addOnScrollListener(activity.scrollListener)
            }

            val videoView = activity.binding.videoView
            val videoWidth2: Int = mp.videoWidth
            val videoHeight2: Int = mp.videoHeight
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(activity.videoPath)
            // Each side comes from the file's metadata; a missing key falls back to 100dp.
            var x = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toInt() ?: ViewUtils.dpToPx(100)
            var y = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toInt() ?: ViewUtils.dpToPx(100)

            val screenWidth = (AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                val metrics = DisplayMetrics()
                defaultDisplay?.getMetrics(metrics)
                metrics.widthPixels - ViewUtils.dpToPx(32)
            }
            val screenHeight = ViewUtils.dpToPx(440)

            // Shrink the video view so that it fits into the available area
            if (x == y) {
                // Square videos are capped at the available width and kept square.
                x = if (x > screenWidth) screenWidth else x
                y = x
            } else if (x > y) {
                // Landscape is scaled only when wider than the available width: 1920x1080 into
                // 1000px gives ws = 1.92, y = 562 and x = 1000.
                if (x > screenWidth) {
                    // The scale uses the video's width, so the new height keeps the video's aspect
                    // ratio.
                    val ws = x.toFloat() / screenWidth.toFloat()
                    y = (y / ws).toInt()
                    x = screenWidth
                }
            } else if (y > screenHeight) {
                // Portrait is scaled by height only: 1080x1920 under a 1320px cap gives hs ≈
                // 1.4545, x = 742 and y = 1320.
                val hs = y.toFloat() / screenHeight.toFloat()
                x = (x / hs).toInt()
                y = screenHeight
            }
            val lp = videoView.layoutParams
            lp.width = x
            lp.height = y
            videoView.layoutParams = lp
        }
    }
}
