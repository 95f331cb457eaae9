package com.example.aiart.ui.video

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.AITitleBar
import com.example.aiart.comm.view.ComponentClickListener
import com.example.aiart.comm.view.ViewUtils
import com.example.loglib.AILog
import java.io.File

/**
 * Picks the video for a video play: the trimmed videos kept in the history, or a new one from the
 * album (at most 20 minutes long), which then opens the trim screen. Without the permission to
 * read videos the list shows a tile that asks for it.
 */
class VideoSelectActivity : BaseActivity<VideoVM>() {

    companion object {
        fun start(context: Context, modeItem: ModeItemBean) {
            val intent = Intent(context, VideoSelectActivity::class.java)
            intent.putExtra("data", modeItem)
            context.startActivity(intent)
        }

        fun openVideoTrim(activity: VideoSelectActivity, videoPath: String) {
            val intent = Intent(activity, VideoTrimActivity::class.java)
            intent.putExtra("videoPath", videoPath)
            intent.putExtra("data", activity.modeItem)
            activity.startActivity(intent)
        }
    }

    var modeItem: ModeItemBean? = null
    val items = mutableListOf<Any>()

    /** The recorded video, for the re-encode after a capture. */
    var uri: Uri? = null
    var localPath: String? = null

    /**
     * From API 33, video reads need READ_MEDIA_VIDEO. Before that they need READ_EXTERNAL_STORAGE.
     */
    val storagePermission: String =
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_EXTERNAL_STORAGE

    private val adapter = ItemAdapter()

    /**
     * These are registered as field initializers, so they exist before the activity starts, as
     * registerForActivityResult requires.
     */
    val pickVideoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data?.data ?: return@registerForActivityResult
            onVideoPicked(data)
        }

    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) loadVideos() else requestStoragePermission(storagePermission)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.activity_video_select)
        // The typed getParcelableExtra exists only from API 33.
        modeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("data", ModeItemBean::class.java)
        } else {
            intent.getParcelableExtra("data")
        }
        findViewById<AITitleBar>(ViewIds.titleBar).setBackListener(ComponentClickListener(this, 10))
        val recycler = findViewById<RecyclerView>(ViewIds.recycler)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = adapter
        viewModel.clearVideoDir(this)
        if (ContextCompat.checkSelfPermission(this, storagePermission) == PackageManager.PERMISSION_GRANTED) {
            loadVideos()
        } else {
            items.clear()
            items.add(PermissionItem)
            adapter.notifyDataSetChanged()
        }
    }

    /** The add tile first, then the history's videos whose files are still there. */
    fun loadVideos() {
        items.clear()
        items.add(AddVideoItem)
        val history = AppGlobal.getSp().getString("videoHistory", "") ?: ""
        // History is a ';'-joined list of paths. For example, ";/a.mp4;/b.mp4" gives two tiles if
        // both files exist. Empty segments and missing files are skipped here but stay in the
        // preferences.
        history.split(';').filter { it.isNotEmpty() && File(it).isFile }.forEach { items.add(HistoryVideo(it)) }
        adapter.notifyDataSetChanged()
    }

    /** Asks again, or sends the user to the settings when the system won't ask any more. */
    fun requestStoragePermission(permission: String) {
        // Reached only after a denial, where false means the system will not show the dialog
        // again.
        if (shouldShowRequestPermissionRationale(permission)) {
            permissionLauncher.launch(permission)
        } else {
            showPermissionSettings(permission)
        }
    }

    private fun onVideoPicked(data: Uri) {
        AILog.tag("VideoSelectActivityTag").i("video url : $data from album")
        // A null cursor, or an empty one below, ends silently with no message.
        val cursor: Cursor = contentResolver.query(data, null, null, null, null) ?: return
        cursor.use {
            if (!it.moveToFirst()) return
            val durationIndex = it.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
            // Without a duration column the duration is 0, which passes the limit.
            val duration = if (durationIndex < 0) 0L else it.getLong(durationIndex)
            val pathIndex = it.getColumnIndex(MediaStore.Video.Media.DATA)
            val videoPath = if (pathIndex < 0) null else it.getString(pathIndex)
            AILog.tag("VideoSelectActivityTag").i("album video duration : $duration $videoPath")
            // 20 * 60 * 1000 = 1,200,000 ms. A video of exactly 20 minutes is accepted.
            if (duration > 20 * 60 * 1000) {
                ToastUtils.showChatBotRes(StringResourceIds.video_dur_error)
            } else if (videoPath != null && modeItem != null) {
                localPath = videoPath
                openVideoTrim(this, videoPath)
            }
        }
    }

    private fun onItemClick(position: Int) {
        when (val item = items[position]) {
            is HistoryVideo -> if (modeItem != null) openVideoTrim(this, item.videoLocalPath)
            AddVideoItem -> pickVideoLauncher.launch(
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            )
            PermissionItem -> permissionLauncher.launch(storagePermission)
        }
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(110))
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            when (val item = items[position]) {
                is HistoryVideo -> image.setImageBitmap(
                    ThumbnailUtils.createVideoThumbnail(item.videoLocalPath, MediaStore.Video.Thumbnails.MINI_KIND)
                )
                AddVideoItem -> image.setImageResource(android.R.drawable.ic_input_add)
                else -> image.setImageResource(android.R.drawable.ic_lock_lock)
            }
            // The position is read when the tap happens, not at bind time, so a tile that has
            // moved still maps to its current item.
            image.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount(): Int = items.size
    }
}
