/*
 * Shows a horizontal row of a category's video styles and plays the selected style's sample above
 * it. It then hands a video picked from the device, together with that style, to the trim screen.
 * The category code and name arrive as extras read in initParams, and initData asks the view model
 * for the list. The list's observer resets the selection to the first style and plays it, and row
 * taps arrive as EventBus Pair events that switch the sample. Generate checks the permission
 * first, and the picker's result is checked for duration and path before anything is passed on.
 */
package com.example.aiart.ui.homepage

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.paging.s0_2
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.EventTracker
import app.ui.binding.ActivitySeaAllVideoBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.ToastUtils
import com.example.aiart.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * See all of a video category: its video styles in a row, the selected one playing above them.
 * Generate asks for access to the videos, lets the user pick one (6 s to 20 min) and opens the trim
 * screen with it and the selected style.
 */
class SeaAllVideoActivity : BaseActivity<HomePageVm>() {

    lateinit var vb: ActivitySeaAllVideoBinding
    val videoAdapter = VideoListAdapter(emptyList())
    /**
     * The category code sent with the list request; an absent extra leaves it empty.
     */
    private var code = ""
    private var name: String? = null
    val buriedTag: String? get() = name

    /**
     * From API 33 on, reading videos needs READ_MEDIA_VIDEO; older releases use
     * READ_EXTERNAL_STORAGE.
     */
    val permission: String =
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_EXTERNAL_STORAGE

    lateinit var pickLauncher: ActivityResultLauncher<Intent>
    lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        eventBusEnabled = true
        // Both launchers are registered before super.onCreate, which keeps the rule that result
        // launchers be registered before the activity is started.
        pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onVideoPicked(it) }
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), VideoPickerCallback(this))
        super.onCreate(savedInstanceState)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        code = intent.getStringExtra(SeaAllActivity.KEY_CODE) ?: ""
        name = intent.getStringExtra(SeaAllActivity.KEY_NAME)
        vb = ActivitySeaAllVideoBinding.inflate(layoutInflater)
        setContentView(vb.root)
    }

    override fun initView(savedInstanceState: Bundle?) {
        vb.tvTitle.text = name
        vb.ivClose.setOnClickListener {
            EventTracker.track("VideoGenPgClsBtnClose")
            finish()
        }
        vb.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        vb.recycler.adapter = videoAdapter
        vb.tvGenerate.setOnClickListener { generate() }
    }

    override fun createObserver() {
        viewModel.imageMoreList.observe(this) { list ->
            videoAdapter.items = list.orEmpty()
            // Every new list starts again at the first style, so the player and the Generate
            // tracking both point at index 0 until another style is tapped.
            videoAdapter.selectedPosition = 0
            videoAdapter.notifyDataSetChanged()
            videoAdapter.getItem(0)?.let { play(it) }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val vm = viewModel
        vm.requestInScope({ VideoListRequest(vm, code)() }, { VideoListSuccess(vm)(it) }, { c, m -> VideoListError(vm)(c, m) })
        EventTracker.track("VideoGenPgShw", "Category" to (name ?: ""))
    }

    /** The selected style's sample plays looped; the cover hides the player until its first frame. */
    private fun play(item: ModeItemBean) {
        // A style without a sample URL returns here, so the video already playing keeps playing.
        val url = item.thumbnailUrl ?: return
        vb.cover.setBackgroundColor(Color.BLACK)
        vb.cover.setVideoPath(s0_2.i(url))
        vb.cover.setOnPreparedListener(VideoPreparedListener(this, 0))
        vb.cover.start()
    }

    /** A style tapped in the row (Pair(2, item)). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Pair<*, *>) {
        // Only Pairs whose second value is a ModeItemBean and whose first value is 2 switch the
        // video; any other Pair posted on the bus is ignored.
        val item = event.second as? ModeItemBean ?: return
        if (event.first == 2) play(item)
    }

    private fun generate() {
        // Granted access opens the system video picker. If the user has already refused once, the
        // settings prompt is shown instead of asking again; otherwise the system dialog asks, and
        // its answer goes to VideoPickerCallback.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            pickLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
        } else if (shouldShowRequestPermissionRationale(permission)) {
            showPermissionSettings(permission)
        } else {
            permissionLauncher.launch(permission)
        }
        // The click is tracked with the selected style's name whichever branch ran above.
        videoAdapter.getItem(videoAdapter.selectedPosition)?.let {
            EventTracker.track("VideoGenPgGenBtnClk", "Style" to it.name)
        }
    }

    private fun onVideoPicked(result: ActivityResult) {
        val uri = result.data?.data ?: return
        var path: String? = null
        var duration = -1
        // All columns of the first row are read; a column the provider lacks leaves duration at -1
        // or path at null.
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
                if (durationIndex >= 0) duration = cursor.getInt(durationIndex)
                val pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                if (pathIndex >= 0) path = cursor.getString(pathIndex)
            }
        }
        // Limits in milliseconds: longer than 20 minutes or shorter than 6 s is refused.
        when {
            // Checked in this order: 25 minutes is 1,500,000 ms, above the 1,200,000 ms cap. A 5 s
            // clip (5000 ms) or an unread duration (-1) falls under 6000 and gets the short-video
            // message, and only after that is the path checked.
            duration > 20 * 60 * 1000 -> ToastUtils.showChatBotRes(R.string.video_dur_error)
            duration < 6000 -> ToastUtils.showChatBotRes(R.string.video_dur_error_short)
            path.isNullOrBlank() -> ToastUtils.showChatBotRes(R.string.video_local_path_unkonw)
            else -> videoAdapter.getItem(videoAdapter.selectedPosition)?.let { mode ->
                mode.buriedTag = buriedTag
                // The trim screen belongs to the video flow (ui.video); it is started by name.
                startActivity(Intent().setClassName(this, TRIM_SCREEN).putExtra("videoPath", path).putExtra("data", mode))
            }
        }
    }

    companion object {
        /**
         * The trim screen gets the file path under "videoPath" and the selected style, tagged with
         * the category name, under "data".
         */
        const val TRIM_SCREEN = "com.example.aiart.ui.video.VideoTrimActivity"

        fun start(context: Context, code: String, name: String?) {
            context.startActivity(
                Intent(context, SeaAllVideoActivity::class.java)
                    .putExtra(SeaAllActivity.KEY_CODE, code).putExtra(SeaAllActivity.KEY_NAME, name)
            )
        }

        /**
         * Another entry point that behaves exactly like start.
         */
        fun launch(context: Context, code: String, name: String?) = start(context, code, name)
    }
}
