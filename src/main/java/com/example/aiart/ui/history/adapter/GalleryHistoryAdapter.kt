/*
 * Binds paged generation results into a gallery grid. Each card's width is a fixed share of the
 * screen, and its height follows the result's aspect ratio. onCreateViewHolder inflates a
 * HistoryViewHolder, applies a blur mask for users without a paid product, and wires the item and
 * delete click listeners. onBindViewHolder sizes the image, shows the remaining time or the play
 * icon by generation state, and loads either a local image file or a solid default. Each bound
 * logId is recorded in itemPositionMap, and because getItemViewType returns the position, every
 * position gets its own view type.
 */
package com.example.aiart.ui.history.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.s3download.StorageUtils
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.GenerateState
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.applyBlur
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.aiart.R
import com.example.aiart.ui.history.vm.GalleryViewModel
import com.example.loglib.AILog
import com.google.gson.Gson
import java.io.File

class GalleryHistoryAdapter(val viewModel: GalleryViewModel) :
    PagingDataAdapter<Any, RecyclerView.ViewHolder>(DiffCallback) {
    /**
     * Maps each bound result's logId to the position it was last bound at; onBindViewHolder adds
     * or overwrites entries, and nothing here removes them.
     */
    var itemPositionMap: MutableMap<String /** logid */, Int /** position */> =
        mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.gallery_history_pic_item_view, parent, false)
        val viewHolder = HistoryViewHolder(view, viewModel)
        // viewType equals the adapter position (see getItemViewType), so this reads the item the
        // holder is first created for; a null item makes the check below pick the non-free alpha.
        val generationResult = viewType.let { getItem(it) } as GenerationResult?
        if (!AppGlobal.hasPaidProduct()) {
            // The blur is set up once per holder at creation, so its alpha follows the item
            // present then; submitUserType 2 picks the free-user alpha, and a null alpha falls
            // back to 25f.
            val alpha = if (generationResult?.submitUserType == 2) {
                AppGlobal.unSubFreeListImgMaskAlpha
            } else {
                AppGlobal.unSubListImgMaskAlpha
            }

            val templateBlurView: ViewGroup = view.findViewById(R.id.cl_view)
            applyBlur(viewHolder.blurView, templateBlurView, alpha ?: 25f)
        }
        // Both listeners are given this adapter and the holder rather than a fixed item.
        view.setOnClickListener(
            ItemClickListener(this, viewHolder, parent)
        )
        viewHolder.deleteButton.setOnClickListener(DeleteClickListener(this, viewHolder))
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val historyViewHolder = holder as HistoryViewHolder

        val generationResult = getItem(position) as GenerationResult?
        generationResult?.let {
            val ratio = AspectRatio.getRatioValue(generationResult.aspectRatio)
            Log.i("logHistoryArtAdapter", "generationResult?.aspectRatio + $ratio")

            val wm =
                AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay?.getMetrics(outMetrics)

            // 计算View的宽度
            val viewWidth = (outMetrics.widthPixels * 0.4373).toInt()
            if (viewWidth > 0) {
                // Width is 43.73% of the screen, so a 1080-pixel screen gives 472, and a ratio of
                // 1.5 gives a height of 708; the image and the blur view get the same size so the
                // mask covers the picture. A width of 0 skips sizing and keeps the existing layout
                // params.
                val viewHeight = (viewWidth * ratio).toInt()

                // 设置 ImageView 的宽高
                historyViewHolder.itemImage.layoutParams.width = viewWidth
                historyViewHolder.itemImage.layoutParams.height = viewHeight
                historyViewHolder.blurView.layoutParams.width = viewWidth
                historyViewHolder.blurView.layoutParams.height = viewHeight

                Log.i(
                    "logHistoryArtAdapter",
                    "recommandDetail?.aspectRatio + " + ratio + " ," + "height= " + historyViewHolder.itemImage.layoutParams.height
                )
            }

            // Writes the bound position into viewModel.errorCode on every bind, so observers see
            // the most recently bound position.
            viewModel.errorCode.value = position

            // Holders are recycled, so the delete button is hidden first and shown again below
            // only for stale pending items or for finished items without an image.
            historyViewHolder.deleteButton.visibility = View.GONE

            // 将 logId 和 position 关联起来
            itemPositionMap[generationResult.logId] = position

            // Pending items (SUBMIT or CREATING) show the remaining-time text; all other states
            // hide it.
            if (generationResult.state == GenerateState.SUBMIT.value || generationResult.state == GenerateState.CREATING.value) {
                try {
                    val string = historyViewHolder.createWorkText.context.getString(
                        R.string.format_remaining_time
                    )

                    val circleValue =
                        generationResult.remainCompleateTime / 60 // second -> minute
                    var watchValue = circleValue
                    // Any result of zero or less is shown as 1, so the countdown never displays 0;
                    // if getString or format throws, the text keeps its previous value but is
                    // still made visible.
                    if (circleValue <= 0) {
                        watchValue = 1
                    }
                    val format = String.format(string, watchValue)
                    historyViewHolder.createWorkText.text = format
                } catch (e: Exception) {
                }

                historyViewHolder.createWorkText.visibility = View.VISIBLE

                // 创建超过1小时则显示删除按钮
                try {
                    val createTimeStr = generationResult.createTime
                    // createTime is a string of epoch milliseconds; a non-numeric value throws, is
                    // printed, and leaves the button hidden. A result created 2 hours ago gives
                    // 7,200,000 ms, which is above 3,600,000, so the delete button appears.
                    val createTime = createTimeStr.toLong()
                    if (createTime > 0) {
                        if ((System.currentTimeMillis() - createTime) > 60 * 60 * 1000) {
                            historyViewHolder.deleteButton.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                historyViewHolder.createWorkText.visibility = View.GONE
            }

            // The play icon shows only for finished video-to-video results.
            if (generationResult.state == GenerateState.SUCCESS.value && generationResult.isVideoToVideo) {
                historyViewHolder.videoPlayIcon.visibility = View.VISIBLE
            } else {
                historyViewHolder.videoPlayIcon.visibility = View.GONE
            }

            // Prefers the first detail's thumbnail and falls back to its imgUrl; an empty details
            // list gives an empty path.
            val imageSrcPath =
                generationResult.details?.getOrNull(0)?.thumbnail.let { thumb ->
                    if (thumb.isNullOrEmpty()) {
                        generationResult.details?.getOrNull(0)?.imgUrl ?: ""
                    } else {
                        generationResult.details?.getOrNull(0)?.thumbnail ?: ""
                    }
                } ?: ""

            // With no image source the card shows a blank default: a finished result gets the
            // delete button and no progress indicator, while an unfinished one gets the progress
            // indicator.
            if (imageSrcPath.isEmpty()) {
                AILog.tag("logHistoryArtAdapter")
                    .i("setDefaultPic path null logId: ${generationResult.logId}" + "  info:" + Gson().toJson(generationResult))

                if (generationResult.state == GenerateState.SUCCESS.value) {
                    historyViewHolder.downloadingProgress.visibility = View.GONE
                    historyViewHolder.deleteButton.visibility = View.VISIBLE
                } else {
                    historyViewHolder.downloadingProgress.visibility = View.VISIBLE
                }

                historyViewHolder.blurView.visibility = View.GONE
                historyViewHolder.loadDefaultImage(historyViewHolder)
            } else {
                // The source path is resolved to a local file path; only an existing regular file
                // is loaded, and anything else gets the default image with progress shown and no
                // blur.
                val path = StorageUtils.getLocalFilePath(
                    AppGlobal.application,
                    imageSrcPath
                )
                val file = if (path.isNullOrEmpty()) {
                    null
                } else {
                    File(path)
                }

                if (file != null && file.exists() && file.isFile) {
                    Log.i("logHistoryArtAdapter", "image has file, $path")
                    // Memory and disk caching are both off, so the file is decoded again on each
                    // bind; GalleryImageLoadListener receives the holder and the result for the
                    // load outcome.
                    Glide.with(AppGlobal.application)
                        .load(path)
                        .placeholder(R.color.color_202020)
                        .listener(
                            GalleryImageLoadListener(
                                historyViewHolder,
                                generationResult
                            )
                        )
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(historyViewHolder.itemImage)
                } else {
                    AILog.tag("logHistoryArtAdapter")
                        .i("setDefaultPic path file not exist, logId: " + generationResult.logId)
                    historyViewHolder.loadDefaultImage(historyViewHolder)
                    historyViewHolder.downloadingProgress.visibility = View.VISIBLE
                    historyViewHolder.blurView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returning the position gives each position a distinct view type, which onCreateViewHolder
     * uses to look up its item.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Both checks cast to GenerationResult, so any other item type throws ClassCastException;
     * areItemsTheSame uses GenerationResult equality, and areContentsTheSame compares logIds.
     */
    object DiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return (oldItem as GenerationResult) == (newItem as GenerationResult)
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return (oldItem as GenerationResult).logId.contentEquals((newItem as GenerationResult).logId)
        }
    }
}
