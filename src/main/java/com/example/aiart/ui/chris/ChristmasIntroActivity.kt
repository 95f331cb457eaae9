package com.example.aiart.ui.chris

import analytics.EventTracker
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.ChristmasConfigBean
import com.ai.lib.utils.ToastUtils
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.ui.christmas.MyAlbumActivity
import databinding.ActivityChristmasEventBinding
import org.json.JSONObject
import transfer.FileDownloader
import java.io.File
import java.io.IOException

/**
 * The Christmas photo pack's intro page, opened from the promo dialog, the floating promo and the
 * AI tools tab. It shows the pack (its cover, or its looping video), offers the photo sources on
 * Try Now, and turns the chosen face photo into an order for the pack: the photo is uploaded, the
 * order is made with it, and the pay page opens for that order.
 */
class ChristmasIntroActivity : BaseActivity<ChritmasVM>() {

    companion object {
        /**
         * Read back in initParams under the same "config" key; change both together.
         */
        fun launch(activity: Activity, config: ChristmasConfigBean?) {
            activity.startActivity(Intent(activity, ChristmasIntroActivity::class.java).putExtra("config", config))
        }
    }

    /**
     * Set in initParams; reading it earlier throws.
     */
    lateinit var binding: ActivityChristmasEventBinding
    var config: ChristmasConfigBean? = null
    @JvmField
    val cameraPermission = Manifest.permission.CAMERA
    private var transferObserver: TransferObserver? = null

    /** The pack's homepage code, from the config's play. */
    val code: String
        get() = config?.extJson?.info?.code.orEmpty()

    /** The album picker; a photo picked there (1212) is read into a file of this page. */
    @JvmField
    val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChristmasCustomAlbumHandler(this))

    /** The face check; a checked face photo (1215) is used for the order. */
    val faceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChristmasFaceResultHandler(this))

    /** The camera; a photo taken there (1216) is compressed and used for the order. */
    val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChrisCallbackHandler(this))

    /** The camera, as the photo source dialog opens it. */
    @JvmField
    val orderLauncher: ActivityResultLauncher<Intent> = cameraLauncher

    /** Asks for the camera; granted opens it, refused is told to the user. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ChrisResultCallback(this, 1) as ActivityResultCallback<Boolean>)

    /**
     * The result launchers are registered as fields, before this runs, since registration must
     * happen before the activity starts.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        binding = ActivityChristmasEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or differently typed extra leaves config null: no title or text, and an empty
        // code.
        config = intent?.getSerializableExtra("config") as? ChristmasConfigBean
        tag = "ChristmasIntroActivity"
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Lay out behind the transparent status bar; the content keeps the insets
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The status bar color only applies with the translucent flag cleared and the
        // bar-background flag set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        // The content view is padded by the system bars while the window itself draws behind them.
        decorView.getChildAt(0)?.fitsSystemWindows = true

        config?.let {
            binding.tvTitle.text = it.operateTitle
            binding.tvDesc.text = it.desc
        }
        val media = config?.extJson?.info?.imgUrl.orEmpty()
        if (media.isNotEmpty()) {
            Glide.with(this).load(media).into(binding.iconImage)
        }
        // A video plays in a loop; the cover stays until it is ready
        if (media.endsWith(".mp4")) {
            binding.videoView.setOnPreparedListener(IntroPreparedListener(this))
            binding.videoView.setVideoURI(Uri.parse(media))
            binding.videoView.start()
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
            EventTracker.logEvent("AIProfilePgBackClk")
        }
        binding.tvAlbum.setOnClickListener {
            startActivity(Intent(this, MyAlbumActivity::class.java))
            EventTracker.logEvent("AIProfilePgMyAlbumClk")
        }
        binding.llTryNow.setOnClickListener {
            // The pick listener decides between album and camera once the user chooses.
            ChristmasIntroDialog(this, ChristmasIntroPickListener(this)).show()
            EventTracker.logEvent("AIProfilePgTryNowClk")
        }
    }

    override fun createObserver() {
        // A photo read from the album goes through the face check first
        viewModel.parseCustomAlbumPicResult.observe(this) { (hashCode, path) ->
            dismissLoadingDialog()
            // Named by string, so renaming that activity breaks this only at run time.
            val intent = Intent().setClassName(this, "com.example.aiart.ui.chris.ChrisFaceDetectActivity")
                .putExtra("imagePath", path)
                .putExtra("originalImageHashCode", hashCode)
            faceLauncher.launch(intent)
        }
        // The order is made: its pay page opens
        viewModel.purchaseSuccess.observe(this) {
            dismissLoadingDialog()
            // On false only the loading dialog closes; the user stays on this page.
            if (it) {
                // The order is read from the model when the success arrives, so it must be stored
                // before the flag is posted.
                startActivity(Intent(this, ChrisOnePayActivity::class.java)
                    .putExtra("OrderInfo", viewModel.purchaseOrder)
                    .putExtra("code", code))
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both requests are keyed by code; with an empty code they ask for an empty one.
        // processImage needs the product this loads.
        viewModel.requestChristmasWanfaOncePayProduct(code)
        viewModel.remainChrisUnits(code)
    }

    fun onPermissionDenied(permission: String) {
        Log.d(tag, "permission denied: $permission")
        ToastUtils.showChatBotRes(R.string.chris_camera_denied)
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The name gets a unique suffix. If external storage is unavailable the directory is null
        // and the system temp directory is used.
        return File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", storageDir)
    }

    /**
     * Uploads the face photo and makes the pack's order with it; the pay page opens once the order
     * is made. Without the pack's product nothing can be ordered.
     */
    fun processImage(path: String) {
        val product = viewModel.oncePayProduct
        // Returns before the loading dialog shows, so a photo picked too early is dropped without
        // a message.
        if (product == null) {
            Log.d(tag, "processImage: no product yet")
            return
        }
        // Closed by onError or by the purchaseSuccess observer, whichever comes.
        showLoadingDialog()
        // The listener reads the uploaded key back from this field when the upload completes.
        transferObserver = FileDownloader.upload(File(path), this, object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState?) {
                // Other states are ignored here; failures arrive through onError.
                if (state == TransferState.COMPLETED) {
                    // For example {"initImgUrl":"<key>","homepageInfoCode":"<code>"}.
                    val extJson = JSONObject()
                        .put("initImgUrl", transferObserver?.key.orEmpty())
                        .put("homepageInfoCode", code)
                        .toString()
                    // Uses the product captured when the upload began, not one loaded since.
                    viewModel.purchaseCreateOrder(extJson, product)
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            }

            override fun onError(id: Int, ex: Exception?) {
                Log.d(tag, "upload failed: ${ex?.message}")
                dismissLoadingDialog()
                ToastUtils.showChatBotRes(R.string.chris_upload_failed)
            }
        })
    }
}
