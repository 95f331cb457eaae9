/*
 * Shows one album's images in a two-column grid and lets the user preview and save them, driven by
 * ChristmasVm LiveData observers and EventBus events. The album comes in as a parcelable "album"
 * extra, or from a "logId" extra that asks the view model for it. updateAlbumInfo then sets the
 * title and loads the image list. Image taps arrive as AlBumImageBean events: while payState is 0
 * they open ChrisUnlockMyAlbumActivity, otherwise action 0 opens a blurred preview and starts a
 * download and action 1 saves. The shared selectedImage links each tap to the later downloadedPath
 * emission and to saveImageToGallery.
 */
package com.example.aiart.ui.christmas

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.TitleBarBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.AlBumBean
import com.ai.lib.network.server.response_model.AlBumImageBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.applyBlur
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.h_2
import com.example.aiart.R
import com.example.aiart.comm.view.RoundCornersTransformation
import com.example.aiart.comm.view.hide
import com.example.aiart.comm.view.show
import com.example.aiart.ui.chris.ChrisUnlockMyAlbumActivity
import com.example.aiart.ui.chris.ChrisUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import res.StringRes
import share.ShareResultEvent
import app.s3download.StorageUtils
import app.s3download.SystemPhotosUtils
import tracking.EventTracker
import java.io.File

class AlbumDetailsActivity : BaseActivity<ChristmasVm>() {
    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Only the "album" extra is set here, so onCreate never calls getAlbumSign for albums
         * opened this way.
         */
        fun launch(activity: Activity, album: AlBumBean) {
            activity.startActivity(Intent(activity, AlbumDetailsActivity::class.java).putExtra("album", album))
        }
    }

    private lateinit var binding: TitleBarBinding
    /**
     * Filled from the intent, replaced by albumSign and changed in place on unlock; if it stays
     * null, no title or details are loaded.
     */
    var album: AlBumBean? = null
    /**
     * Last tapped image: saveImageToGallery reads its imgUrl, and the downloadedPath observer
     * checks its action.
     */
    private var selectedImage: AlBumImageBean? = null

    private val roundedCornersTransform by lazy { RoundCornersTransformation(
        this, 8, RoundCornersTransformation.CornerType.ALL) }
    /**
     * The blur is computed on the first preview only; later previews reuse the already blurred
     * view.
     */
    private var needBlur = true
    private val storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE"
    /**
     * Registered while the activity is constructed, as the result API requires; a denial does
     * nothing.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) saveImageToGallery()
        }

    override fun initData(savedInstanceState: Bundle?) {
        // 沉浸式状态栏
        val window = window
        val decorView = window.decorView as ViewGroup
        // Content is laid out under the status bar, and fitsSystemWindows on the first child then
        // pads it back in.
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = 0
        window.navigationBarColor = Color.parseColor("#FF101014")
        val contentView: View? = decorView.getChildAt(0)
        contentView?.fitsSystemWindows = true
    }

    override fun initView(savedInstanceState: Bundle?) {}

    override fun createObserver() {
         viewModel.albumSign.observe(this) { bean ->
            album = bean
            updateAlbumInfo()
        }

        // An empty list leaves any earlier adapter in place; a non-empty one replaces the adapter.
        viewModel.getAlbumImageList().observe(this) { list ->
            if (list.isNotEmpty()) {
                binding.listView.layoutManager = GridLayoutManager(this, 2)
                binding.listView.adapter = AlbumImageAdapter(list)
            }
        }

        // Refreshes only the matching cell; if there is no adapter yet or no matching id,
        // indexOfFirst gives -1 and nothing changes.
        viewModel.thumbnailReady.observe(this) { logDetailId ->
            (binding.listView.adapter as? AlbumImageAdapter)?.let { adapter ->
                val index = adapter.images.indexOfFirst { it.logDetailId == logDetailId }
                if (index != -1) adapter.notifyItemChanged(index)
            }
        }

        viewModel.downloadedPath.observe(this) {
            Glide.with(this)
                .asBitmap()
                .load(it)
                .transform(h_2(), roundedCornersTransform)
                .into(binding.contentBinding.ivImage)
            // For a save tap whose file wasn't cached, saveImageToGallery started this download,
            // so the save finishes here.
            selectedImage?.let { if (it.action == 1) saveImageToGallery() }
        }

        viewModel.unlockSuccess.observe(this) {
            if (it) {
                binding.listView.adapter as? AlbumImageAdapter
                // Updated locally so later taps skip the unlock screen without waiting for the
                // reload.
                album?.payState = 2
                album?.previewMask = 0
                //更新详情
                album?.logId?.let { logId ->
                    viewModel.loadAlbumDetails(logId)
                }
                EventBus.getDefault().post(ShareUnlockBean(album))
            }
        }

        viewModel.unlocking.observe(this) {
            binding.footerLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClick (event: AlBumImageBean) {
        Log.d(tag, "share: $event")
        selectedImage = event
        // With payState 0 every tap goes to the unlock screen, whatever its action; a null or
        // empty image list makes the tap do nothing.
        if (album?.payState == 0) {
            viewModel.getAlbumImageList().value?.takeIf { it.isNotEmpty() }?.let { imageList ->
                val imgList = ArrayList<String>()
                // One URL per playTag, in first-seen order: tags A, A, B give the first A's URL
                // and B's URL. Blank or null URLs are skipped, so a group may add none.
                imageList.groupBy { it.playTag }.forEach { (_, group) ->
                    group[0].imgUrl?.takeIf { it.isNotBlank() }?.let(imgList::add)
                }
                // Safe to force here only because payState == 0 was true, which needs a non-null
                // album.
                album!!.let {
                    val intent = Intent(this, ChrisUnlockMyAlbumActivity::class.java).apply {
                        putStringArrayListExtra("imgList", imgList)
                        putExtra("album", it)
                    }
                    startActivity(intent)
                }
            }
        } else {
            // Actions other than 0 and 1 are ignored.
            when (event.action) {
                // 下载图片
                0 -> {
                    if (needBlur) {
                        binding.contentBinding.ivBlur.applyBlur(binding.root)
                        needBlur = false
                    }
                    binding.contentBinding.root.show()
                    // The empty listener takes taps on the blur so they don't reach the grid
                    // behind it.
                    binding.contentBinding.ivBlur.setOnClickListener { }
                    // The result comes back through the downloadedPath observer.
                    viewModel.downloadFile(event.imgUrl )
                    // Listeners are set again on each tap so they use the current event.
                    binding.contentBinding.ivClose.setOnClickListener {
                        hidePreview()
                    }
                    binding.contentBinding.btnSave.setOnClickListener {
                        requestSaveImage()
                    }
                    binding.contentBinding.btnTiktok.setOnClickListener(ActionClickListener(this, event, 0))
                    EventTracker.logEvent("AIProfileAlbumPgClickPg")
                }
                // 保存图片
                1 -> {
                    requestSaveImage()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClick (event: ChrisUtils) {
        throw NullPointerException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        eventBus = true
        super.onCreate(savedInstanceState)
        binding = TitleBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // From TIRAMISU the typed overload is used; older versions need the deprecated one.
        album = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("album", AlBumBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<AlBumBean>("album")
        }

        // This path loads the album by id; its result arrives through albumSign.
        val logId = intent.getStringExtra("logId")
        if (!logId.isNullOrBlank()) {
            viewModel.getAlbumSign(logId)
        }
    }

    /**
     * Back closes an open preview first and only leaves the screen when none is shown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.contentBinding.root.isShown) {
                hidePreview()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Reloads details whenever the screen returns, e.g. from the unlock screen.
        updateAlbumInfo()
    }

    fun requestSaveImage() {
        // From Q on, saving goes ahead with no permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToGallery()
            return
        }
        // A zero result saves at once. If a rationale applies, only a toast is shown. Otherwise
        // the system dialog runs and the launcher saves when access is granted.
        if (k0.a_2.a(this, storagePermission) == 0) {
            saveImageToGallery()
        } else if (shouldShowRequestPermissionRationale(storagePermission)) {
            ToastUtils.showChatBotRes(StringRes.photo_denied_request)
        } else {
            permissionLauncher.launch(storagePermission)
        }
    }

    fun hidePreview() {
        binding.contentBinding.root.hide()
        // Clearing the image means a later preview starts blank until its own download arrives.
        binding.contentBinding.ivImage.setImageDrawable(null)
        EventTracker.logEvent("AIProfilePicDetailPgCls")
    }

    fun updateAlbumInfo() {
        album?.let {
            // A null name gives an empty title.
            binding.titleBar.setTitle(it.name ?: "")
        }
        val logId = album?.logId
        val isPurchased = album?.state == 2
        // Details load only for a non-blank logId and state 2; a missing album fails both checks.
        if (logId.isNullOrBlank() || !isPurchased) return
        viewModel.loadAlbumDetails(logId)
    }

    fun saveImageToGallery() {
        // Looks up the local cache for the selected image's URL; a blank result ends the save
        // silently.
        val localPath = StorageUtils.getCachedPath(AppGlobal.application, selectedImage?.imgUrl)
        if (localPath.isNullOrBlank()) return
        val localFile = File(localPath)
        // A missing file starts a download; the downloadedPath observer saves again only if the
        // selected action is 1.
        if (TextUtils.isEmpty(localPath) || !localFile.exists() || !localFile.isFile) {
            val imageUrl = selectedImage?.imgUrl ?: return
            viewModel.downloadFile(imageUrl)
            return
        }
        // Saves with the watermark drawable, then toasts success or failure.
        val success = SystemPhotosUtils.saveImageToGallery(
            this, 0, localPath,
            Constants.FIRST_PATH_DIRECTORY, false,
            R.drawable.icon_save_img_watermark
        )

        if (success) {
            ToastUtils.showChatBotWithDuration(getString(R.string.save_success),0)
        } else {
            ToastUtils.showChatBotWithDuration(getString(R.string.save_failed),0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareTikTokReturn(result: ShareResultEvent) {
        // Only type 4 with code 0 and a known logId starts the unlock; its outcome arrives through
        // unlockSuccess.
        if (result.type == 4
            && result.code == 0) {
            album?.logId?.let { logId ->
                viewModel.unlockByTikTok(logId)
            }
        }
    }
}
