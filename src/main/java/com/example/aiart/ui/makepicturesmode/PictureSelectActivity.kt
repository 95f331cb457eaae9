/*
 * Lets the user pick a source image for the image-to-image style held in modeItem, from the
 * camera, a custom album screen, server example images or a stored list of recent pictures. The
 * chosen path then goes either to face detection, after compression, or straight to the picture
 * settings screen. A four-column grid shows historyItems, which starts with a camera marker and an
 * album marker followed by recent and example entries. Recent pictures live in SharedPreferences
 * "ai_art_sp" under two keys: picturesHistory, a "*&*"-joined path list with the newest first, and
 * picturesHistoryHash, a JSON list pairing an MD5 hash with a path. Each pick sets
 * originalImageHashCode, then calls proceedWithPicture, then saveHistory, which uses that hash to
 * avoid storing the same content twice and rebuilds the grid.
 */
package com.example.aiart.ui.makepicturesmode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.eventbus.CropDoneEvent
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.response_model.ExampleBean
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.BaseRiskActivity
import com.example.aiart.ui.homepage.cornerTransformation
import com.example.aiart.ui.inspiration.ViewTypeDelegate
import com.example.aiart.ui.inspiration.generate.CustomSelectPicActivity
import com.example.aiart.ui.inspiration.generate.ImageCompressor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import databinding.ActivityPictureSelectBinding
import facedetect.FaceDetector
import org.greenrobot.eventbus.Subscribe
import recycleradapter.ItemAdapter
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Type
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Uses PictureModeVm as viewModel and receives EventBus events; a CloseGenerating event finishes
 * the screen.
 */
class PictureSelectActivity : BaseRiskActivity<PictureModeVm>() {

    lateinit var vb: ActivityPictureSelectBinding

    var modeItem: ModeItemBean? = null

    /**
     * READ_MEDIA_IMAGES is the image read permission from Android 13 (TIRAMISU) on, and older
     * releases use READ_EXTERNAL_STORAGE; the grant checks and the requests both use this value.
     */
    val mediaPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

    private val cameraPermission = Manifest.permission.CAMERA

    private var loadingDialog2: FaceDetector? = null

    /**
     * Result of the album permission request: a grant opens the custom album, and a denial shows
     * the permission settings prompt instead of asking again.
     */
    private val albumPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                openCustomAlbum()
            } else {
                showPermissionSettings(mediaPermission)
            }
        }

    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                openCamera()
            } else {
                showPermissionSettings(cameraPermission)
            }
        }


    /**
     * Handles the picture returned by the album screen. RESULT_OK carries the image as the data
     * URI string, and result code 1212 carries a plain path in the "path" extra. Each case needs
     * modeItem and a path, creates a temp file, and hands path and file to the view model inside
     * lifecycleScope.
     */
    private val customAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val imagePath = result.data?.dataString
                Log.d(tag, "get album picture, imagePath=$imagePath")

                modeItem?.let {
                    if (imagePath != null) {

                        // If createImageFile throws, imageFile stays null and the selection is
                        // dropped without any message; a successful call also replaces
                        // currentPhotoPath.
                        var imageFile: File? = null
                        try {
                            Log.d(tag, "createImageFile")
                            imageFile = createImageFile()
                        } catch (ex: IOException) {
                            // Error occurred while creating the File
                        }

                        Log.d(tag, "parseAlbumImage")
                        // Continue only if the File was successfully created
                        imageFile?.let {
                            lifecycleScope.launch { viewModel.parseAlbumImage(imagePath, it) }
                        }


                    }

                }

            } else if (result.resultCode == 1212) {
                val imagePath = result.data?.getStringExtra("path") ?: ""
                Log.d(tag, "get custom album picture, imagePath=$imagePath")

                modeItem?.let {
                    if (imagePath.isNotEmpty()) {

                        var imageFile: File? = null
                        try {
                            Log.d(tag, "createCustomImageFile after custom album")
                            imageFile = createImageFile()
                        } catch (ex: IOException) {
                            // Error occurred while creating the File
                        }

                        Log.d(tag, "parseCustomAlbumImage after custom album, needCheckFace= ${it.needCheckFace}")
                        // Continue only if the File was successfully created
                        imageFile?.let {
                            lifecycleScope.launch { viewModel.parseCustomAlbumPageImage(imagePath, it) }
                        }


                    }

                }


            }
        }
    /**
     * Reads currentPhotoPath, which is lateinit, so createImageFile must have run before this
     * result arrives or the read throws.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                currentPhotoPath.let {
                    processCapturedPhoto(it)
                }
            }
        }

    /**
     * Index 0 is the camera tile and index 1 the album tile; from index 2 on come HistoryBean and
     * ExampleBean entries. Click handling and createObserver rely on these two fixed positions.
     */
    private var historyItems: MutableList<Any> =
        mutableListOf(
            CameraMarker(),
            AlbumMarker()
        )

    /**
     * Caps shared by the grid, the path list and the hash list: examples are limited to maxHistory
     * + 1 = 10, saveHistory keeps the new path plus up to 9 older ones, and addHash keeps at most
     * 10 pairs.
     */
    private val maxHistory = 9

    private lateinit var mAdapter: ItemAdapter<Any>

    var source = ""
    private val gson by lazy {
        Gson()
    }

    /**
     * Three identical TypeToken subclasses, each giving Gson the generic type
     * ArrayList<HistoryHashBean> that it needs to parse the picturesHistoryHash JSON despite type
     * erasure.
     */
    private class GetHistoryPathType : TypeToken<ArrayList<HistoryHashBean>>()
    private class GetHistoryHashType : TypeToken<ArrayList<HistoryHashBean>>()
    private class AddHashType : TypeToken<ArrayList<HistoryHashBean>>()

    /**
     * MD5 hash of the picture being processed. Each selection path sets it before
     * proceedWithPicture, it is passed on to the next screens, and saveHistory and addHash read
     * it; it is null when no hash is known.
     */
    private var originalImageHashCode: String? = null

    /**
     * Lays the window out edge to edge with a transparent status bar and a dark navigation bar;
     * making the decor view's first child fit system windows keeps the content clear of the bars.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        decorView.getChildAt(0)?.fitsSystemWindows = true
    }

    override fun initView(savedInstanceState: Bundle?) {
    }


    override fun createObserver() {
        // Merges server examples so that at most 10 entries follow the markers. When examples plus
        // current entries exceed 10, the last removeNum slots are overwritten by the first
        // examples and the rest are appended. Example: 3 recent entries and 10 examples give
        // removeNum = 3, so slots 4, 3 and 2 receive examples 0, 1 and 2, and examples 3 to 9 are
        // appended, leaving 12 items.
        viewModel.exampleList.observe(this) {
            if (!it.isNullOrEmpty()) {
                var st: List<ExampleBean> = it
                if (st.size > (maxHistory + 1)) {
                    st = st.subList(0, (maxHistory + 1))
                }

                val oldSize = historyItems.size
                // Live view of the entries after the two markers; only its size is used, and it is
                // read before the list changes.
                val mutableItems = historyItems.subList(2, historyItems.size)

                if (st.size + mutableItems.size > maxHistory + 1) {
                    val removeNum = st.size + mutableItems.size - (maxHistory + 1)

                    try {
                        for (i in 0..(removeNum - 1)) {
                            historyItems[historyItems.size - 1 - i] = st[i]
                            vb.historyRy.adapter?.notifyItemChanged(
                                historyItems.size - 1 - i,
                            )
                        }
                        val startIndex = removeNum
                        if (startIndex < st.size) {
                            val startPos = historyItems.size
                            val subList = st.subList((startIndex), st.size)
                            historyItems.addAll(subList)
                            vb.historyRy.adapter?.notifyItemRangeInserted(startPos, subList.size)
                        }


                    } catch (ex: java.lang.Exception) {
                        // If the in-place replacement throws, every example is appended after the
                        // old end instead.
                        historyItems.addAll(st)
                        vb.historyRy.adapter?.notifyItemRangeInserted(
                            oldSize,
                            st.size
                        )
                    }
                } else {
                    // Example: 3 recent entries and 5 examples total 8, which is within 10, so all
                    // 5 are appended starting at index 5.
                    historyItems.addAll(st)
                    vb.historyRy.adapter?.notifyItemRangeInserted(
                        historyItems.size - st.size,
                        st.size
                    )
                }
            }
        }
        // parseResult holds the pair (hash, path), and history is saved only when
        // proceedWithPicture reports success.
        viewModel.parseResult.observe(this) {
            this.source = "Album"

            this.originalImageHashCode = it.first
            this.proceedWithPicture(it.second) { success ->
                if (success) {
                    saveHistory(it.second)
                }
            }
        }

        // imageResult holds the pair the other way round, (path, hash), and history is saved right
        // after proceedWithPicture without waiting for a callback.
        viewModel.imageResult.observe(this) {
            this.source = "Demo"

            this.originalImageHashCode = it.second
            this.proceedWithPicture(it.first, null)

            saveHistory(it.first)

            AnalyticsTracker.track(
                "ImgToImgSelPgDemoClk"
            )
        }

    }

    /**
     * Select Finished/End
     *
     * @param imagePath the selected/Parsed Image Path
     * @param callback
     */
    fun proceedWithPicture(imagePath: String, callback: ((Boolean) -> Unit)?) {
        // When modeItem is null, nothing happens and callback is never called. With needCheckFace
        // set, the image is first compressed into a new cache file named compress_<millis>.jpg,
        // and that copy goes to FaceDetectActivity with the hash and the style. Otherwise the
        // original path goes straight to PictureSettingActivity. In both cases callback gets true
        // as soon as the next screen is started.
        Log.d(tag, "startCroup start select picture")
        modeItem?.let {
            if (it.needCheckFace) {

                Log.d(tag, "good face!")
                // check the faces in the picture

                val result = baseContext.cacheDir.toString() + File.separator + "compress_"+ System.currentTimeMillis() +".jpg"

                Log.d(tag, "压缩图片 start, originPath="+imagePath+", \n imagePath =$result ")
                ImageCompressor.compressImage(imagePath, result)
                Log.d(tag, "压缩图片 End. compress file length = ${File(result).length()} bytes")
                val detectIntent = Intent(this, FaceDetectActivity::class.java)
                detectIntent.putExtra("imagePath", result)
                detectIntent.putExtra("originalImageHashCode", originalImageHashCode)
                detectIntent.putExtra("data", it)


                startActivity(detectIntent)
                callback?.invoke(true)
            } else {
                Log.d(tag, "go to PictureSettingActivity")
                PictureSettingActivity.start(
                    this,
                    imagePath,
                    originalImageHashCode,
                    it,
                    null
                )
                callback?.invoke(true)

            }
            // Source is whichever of Album, Demo or Recent was set before the call; camera picks
            // do not set it, so it keeps its previous value or stays empty.
            AnalyticsTracker.track(
                "ImgToImgSelPgImgSelected",
                Pair("Source", source),
                Pair("Category", it.buriedTag ?: ""),
                Pair("Style", it.name)
            )
        }

    }

    /**
     * Overrides the base class permission hook. Any permission name containing "camera", in any
     * case, counts as the camera request and anything else as the media request; the grant is
     * checked again before the camera or album is opened.
     */
    override fun onPermissionResult(permission: String?, isGranted: Boolean) {
        if (permission.orEmpty().lowercase(Locale.ROOT).contains("camera")) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    cameraPermission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openCamera()
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    mediaPermission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openCustomAlbum()
            }
        }
    }

    /**
     * Reads the style from the "data" extra, loads the stored recent paths into the grid, sets up
     * the adapter delegates and click routing, shows the style preview, and fetches example images
     * when the style has a code.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
        this.tag = "PictureSelectActivityTag"
        this.vb = ActivityPictureSelectBinding.inflate(layoutInflater)
        setContentView(vb.root)

        vb.ivClose.setOnClickListener {
            finish()
        }
        // The typed getParcelableExtra overload exists only from API 33, so older releases use the
        // untyped call.
        modeItem =
            if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("data", ModeItemBean::class.java) else intent.getParcelableExtra("data")

        var sp: SharedPreferences =
            AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
        val strHistory = sp.getString("picturesHistory", "")
        if (!strHistory.isNullOrEmpty()) {
            // Each stored path is followed by "*&*", so the split leaves a trailing empty piece,
            // which is skipped. This first load keeps the stored order and applies no cap.
            val split = strHistory.split("*&*")
            for (h in split) {
                if (h.isNotEmpty()) historyItems.add(HistoryBean(h))
            }
        }


        mAdapter = ItemAdapter(this, historyItems)
        mAdapter.addDelegate(ViewTypeDelegate(1))
        mAdapter.addDelegate(AlbumItemDelegate())
        mAdapter.addDelegate(ExampleItemDelegate())
        mAdapter.addDelegate(HistoryItemDelegate())

        mAdapter.onItemClickListener = (object : ItemAdapter.OnItemClickListener {
            /** @param itemView [RecyclerView.ViewHolder.itemView]*/
            override fun onItemClick(
                itemView: View,
                holder: RecyclerView.ViewHolder,
                position: Int
            ) {
                // Dispatches on the type of the tapped entry: example, recent picture, album tile
                // or camera tile. Nothing happens when modeItem is null.
                val modeItemBean = historyItems[position]
                modeItem?.let { item ->
                    if (modeItemBean is ExampleBean) {
                        // Examples go straight to the settings screen with a null hash, and no
                        // history entry is saved.
                        PictureSettingActivity.start(
                            this@PictureSelectActivity,
                            modeItemBean.localPath,
                            null,
                            item,
                            modeItemBean,
                        )

                    } else if (modeItemBean is HistoryBean) {
                        val imagePath = modeItemBean.imagePath
                        if (imagePath != null) {
                            source = "Recent"

                            // Recovers the hash stored for this path so that saveHistory can match
                            // it. If the JSON is missing or unreadable, the list is empty and the
                            // hash becomes null.
                            val type: Type = GetHistoryHashType().type
                            val originalImageHashCodeMap: ArrayList<HistoryHashBean> = try {
                                gson.fromJson(
                                    AppGlobal.application
                                        .getSharedPreferences("ai_art_sp", MODE_PRIVATE).getString(
                                            "picturesHistoryHash",
                                            ""
                                        ), type
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ArrayList()
                            }

                            originalImageHashCode = originalImageHashCodeMap.find {
                                it.imagePath == imagePath
                            }?.hash
                            // The callback saves history whatever the success flag is, which moves
                            // this path to the front of the recent list.
                            this@PictureSelectActivity.proceedWithPicture(imagePath) {
                                saveHistory(imagePath)
                            }

                            AnalyticsTracker.track(
                                "ImgToImgSelPgRecentClk"
                            )
                        }
                    } else if (modeItemBean is AlbumMarker) {
                        // Opens the album when the permission is granted. When the system says a
                        // rationale is due, it shows the settings prompt; otherwise it requests
                        // the permission, and albumPermissionLauncher receives the result. The
                        // camera tile follows the same flow.
                        if (ContextCompat.checkSelfPermission(
                                this@PictureSelectActivity,
                                mediaPermission
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            openCustomAlbum()
                        } else {
                            // 向用户说明为何需要此权限
                            if (shouldShowRequestPermissionRationale(mediaPermission)) {
                                showPermissionSettings(mediaPermission)
                            } else {
                                // 直接请求权限
                                albumPermissionLauncher.launch(mediaPermission)
                            }
                        }
                        AnalyticsTracker.track(
                            "ImgToImgSelPgAlbumClk"
                        )
                    } else if (modeItemBean is CameraMarker) {
                        if (ContextCompat.checkSelfPermission(
                                this@PictureSelectActivity,
                                cameraPermission
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            openCamera()
                        } else {
                            // 向用户说明为何需要此权限
                            if (shouldShowRequestPermissionRationale(cameraPermission)) {
                                showPermissionSettings(cameraPermission)
                            } else {
                                // 直接请求权限
                                cameraPermissionLauncher.launch(cameraPermission)
                            }
                        }
                        AnalyticsTracker.track(
                            "ImgToImgSePgCameraClk"
                        )

                    }
                }

            }

            /** @param itemView [RecyclerView.ViewHolder.itemView]*/
            override fun onItemLongClick(
                itemView: View,
                holder: RecyclerView.ViewHolder,
                position: Int
            ): Boolean {

                return true
            }
        })

        // Four columns; the delegates added above supply the views for markers, examples and
        // recent entries.
        val layoutManager = GridLayoutManager(this, 4)

        vb.historyRy.layoutManager = layoutManager
        vb.historyRy.adapter = mAdapter



        modeItem?.let {
            vb.tvName.text = it.name
            // showType 2 shows the style image in the comparison group with a gradient label on
            // tvAfter; any other value shows it alone in ivPicture. Both loads use the same corner
            // transform.
            if (it.showType == 2) {
                Glide.with(this)
                    .load(it.imgUrl)
                    .transform(
                        com.bumptech.glide.load.resource.bitmap.h_2(),
                        cornerTransformation
                    )
                    .into(vb.ivPictureCompared)

                vb.groupCompared.visibility = View.VISIBLE
                vb.ivPicture.visibility = View.INVISIBLE

                ViewUtils.setGradientColors(
                    vb.tvAfter,
                    intArrayOf(
                        Color.parseColor("#FF00E9FF"),
                        Color.parseColor("#FF0AB3F9"),
                        Color.parseColor("#FF1891FC"),
                        Color.parseColor("#FF4A66FF"),
                        Color.parseColor("#FF4B50FD"),
                        Color.parseColor("#FFAE4AF9"),
                        Color.parseColor("#FFC356C6"),
                        Color.parseColor("#FFFF89B3")
                    )
                )
            } else {
                Glide.with(this)
                    .load(it.imgUrl)
                    .transform(
                        com.bumptech.glide.load.resource.bitmap.h_2(),
                        cornerTransformation
                    )
                    .into(vb.ivPicture)
                vb.groupCompared.visibility = View.INVISIBLE
                vb.ivPicture.visibility = View.VISIBLE
            }

            AnalyticsTracker.track(
                "ImgToImgSelPgShw",
                Pair("Category", it.buriedTag ?: ""),
                Pair("Style", it.name),
                Pair("Refer", intent.getStringExtra("from") ?: "Mainpage")
            )

            // Only styles with a code fetch examples; the list returned by getExampleList is
            // passed to downLodS3Image.
            it.code?.let { it1 ->
                viewModel.request({
                    viewModel.getExampleList(
                        it1
                    )
                }, { list -> viewModel.downLodS3Image(list) })
            }
        }

        loadingDialog2 = FaceDetector.FaceDetectorBuilder(this).apply {
            trackingEnabled = true
            setMode(1)
            setFaceFocus(0)
        }.build()
    }




    /**
     * Appends an (originalImageHashCode, imagePath) pair to the picturesHistoryHash list and trims
     * from the front so that at most 10 pairs remain; a missing or unreadable value starts a new
     * list. Example: 12 pairs after appending run the loop for i = 0 and 1, removing the two
     * oldest. Repeated paths and null hashes are stored as given.
     */
    fun addHash(imagePath: String) {
        val type: Type = AddHashType().type
        //把之前以hash为key和path为value的map添加这次的记录
        val str = AppGlobal.application
            .getSharedPreferences("ai_art_sp", MODE_PRIVATE)
            .getString("picturesHistoryHash", "")
        val originalImageHashCodeMap: ArrayList<HistoryHashBean> = try {
            gson.fromJson(str, type)
        } catch (e: Exception) {
            ArrayList()
        }
        originalImageHashCodeMap.add(HistoryHashBean(originalImageHashCode, imagePath))
        if (originalImageHashCodeMap.size > maxHistory + 1) {
            // drop the oldest entries
            for (i in 0..originalImageHashCodeMap.size - (maxHistory + 1) - 1) {
                originalImageHashCodeMap.removeAt(0)
            }
        }
        AppGlobal.application
            .getSharedPreferences("ai_art_sp", MODE_PRIVATE)
            .edit()
            .putString("picturesHistoryHash", gson.toJson(originalImageHashCodeMap)).apply()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Finishes this screen when a CloseGenerating event is posted; eventBusEnabled is set at the
     * start of onCreate.
     */
    @Subscribe
    fun onEvent(event: CloseGenerating) {
        finish()
    }

    @Subscribe
    fun onEvent(event: CropDoneEvent) {

    }

    @Subscribe
    fun reCroup(bean: ReCroupBean) {

    }

    /**
     * Path of the last file made by createImageFile; reading it before any such call throws.
     */
    lateinit var currentPhotoPath: String

    /**
     * Creates an empty, uniquely named JPEG_<millis>_….jpg file in the app's external Pictures
     * directory, or in the JVM temp directory when that directory is null, and records its path in
     * currentPhotoPath.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = System.currentTimeMillis().toString()
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            currentPhotoPath = absolutePath
        }
    }


    /**
     * The checkFace extra carries the style's needCheckFace flag, or false when there is no style;
     * customAlbumLauncher receives the result.
     */
    fun openCustomAlbum() {
        val intent =
            Intent(this@PictureSelectActivity, CustomSelectPicActivity::class.java)
        intent.putExtra("checkFace", this.modeItem?.needCheckFace ?: false)
        customAlbumLauncher.launch(intent)
    }

    /**
     * Starts the camera screen with the style and the current hash through startActivity, so no
     * result comes back to this activity. Nothing happens without a style.
     */
    private fun openCamera() {
        modeItem?.let {
            val intent = Intent(this@PictureSelectActivity, MyCameraActivity::class.java)
            intent.putExtra("originalImageHashCode", this.originalImageHashCode)
            intent.putExtra(
                "data", it
            )
            startActivity(intent)
        }
    }

    /**
     * Hashes the file at currentPhotoPath, not the imagePath argument, and stores the result as
     * originalImageHashCode; it then proceeds and saves history with imagePath. If MD5 is
     * unavailable, the hash stays null and processing continues.
     */
    fun processCapturedPhoto(imagePath: String) {
        // MD5 of the file at currentPhotoPath
        val filePath = this.currentPhotoPath

        var hash: String? = null
        var fileStream: FileInputStream? = null
        var digestStream: DigestInputStream? = null
        try {
            val digest = MessageDigest.getInstance("MD5")
            fileStream = FileInputStream(filePath)
            digestStream = DigestInputStream(fileStream, digest)
            // Reads in 256 KiB chunks. DigestInputStream feeds every byte read into the digest,
            // and read returns -1 at end of file, which ends the loop.
            val buffer = ByteArray(262144)
            while (digestStream.read(buffer) > 0) {
            }
            val resultByteArray = digestStream.messageDigest.digest()
            val separator = ""
            var hex = ""
            // Masks each byte to 0..255 and writes it as two lowercase hex digits, with a leading
            // 0 below 16, so the 16-byte MD5 gives 32 characters. Example: byte -1 becomes 255,
            // then "ff", and byte 10 becomes "0a". The separator is empty, so prepending it leaves
            // hex unchanged.
            for (n in resultByteArray.indices) {
                val s = Integer.toHexString(resultByteArray[n].toInt() and 0XFF)
                hex = if (s.length == 1) {
                    hex + "0" + s
                } else {
                    hex + s
                }
                if (n < resultByteArray.size - 1) {
                    hex = separator + hex
                }
            }
            hash = hex
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } finally {
            // Closes each stream in its own try, so a failure closing one still lets the other be
            // closed.
            try {
                digestStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fileStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        originalImageHashCode = hash

        proceedWithPicture(imagePath, null)

        saveHistory(imagePath)
    }

    /**
     * Puts the picked path at the front of picturesHistory, records its hash, then rebuilds the
     * whole grid. If the hash is already stored, the path saved with it is used instead, so
     * picking the same content again reuses the earlier entry.
     */
    fun saveHistory(chooseImagePath: String) {
        var imagePath = chooseImagePath
        Log.d(tag, "saveHistory: $imagePath hashCode = $originalImageHashCode")
        var strHistory: String? =
            AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                .getString("picturesHistory", "")
        if (strHistory.isNullOrEmpty()) {
            // First entry: the list becomes just this path followed by the separator.
            strHistory = imagePath + "*&*"
            AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                .edit().putString("picturesHistory", strHistory)
                .apply()

            addHash(imagePath)
        } else {
            val split = strHistory.split("*&*")

            val strList: MutableList<String> = split.filter {
                it.isNotEmpty()
            }.toMutableList()
            // find if is already has
            val hashCode = this.originalImageHashCode

            val type2: Type = GetHistoryPathType().type
            var historyPath: String? = ""
            // Only a non-null hash is looked up; a missing or unreadable hash list leaves
            // historyPath empty, and the picked path is kept.
            if (hashCode != null) {
                try {
                    historyPath = gson.fromJson<ArrayList<HistoryHashBean>>(
                        AppGlobal.application
                            .getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                            .getString("picturesHistoryHash", ""), type2
                    )
                        .find {
                            it.hash == hashCode
                        }?.imagePath ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (!historyPath.isNullOrEmpty()) {
                imagePath = historyPath
            }
            val indexOf = strList.indexOf(imagePath)
            // A path already in the list moves to the front unless it is already first, and
            // another hash pair is recorded.
            if (indexOf > -1) {
                if (indexOf != 0) {
                    //change to top

                    val mutableList = strList.toMutableList()
                    mutableList.removeAt(indexOf)
                    mutableList.add(0, imagePath)
                    strHistory = ""
                    mutableList.forEach {
                        strHistory += it + "*&*"
                    }
                    AppGlobal.application
                        .getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                        .edit().putString("picturesHistory", strHistory).apply()
                }

                addHash(imagePath)
            } else {
                // A new path goes first, followed by at most 9 older ones, and files of older
                // paths beyond that are deleted from disk. Example: 10 stored paths plus a new one
                // keep the first 9 and delete the file of the 10th.
                strHistory = imagePath + "*&*"

                for ((index, item) in strList.withIndex()) {
                    if (index < maxHistory) {
                        strHistory += item + "*&*"
                    } else {
                        try {
                            Log.d(tag, "delete history file : $item")
                            File(item).delete()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                    .edit().putString("picturesHistory", strHistory).apply()
                addHash(imagePath)
            }
        }

        // Rebuilds the grid from scratch: the two markers, up to 10 examples, then as many recent
        // paths as fit within 12 items.
        this.historyItems = mutableListOf(
            CameraMarker(),
            AlbumMarker()
        )
        viewModel.exampleList.value?.let {
            if (it.isNotEmpty()) {
                var st: List<ExampleBean> = it
                if (st.size > maxHistory + 1) {
                    st = st.subList(0, maxHistory + 1)
                }
                historyItems.addAll(st)
            }
        }
        // Free slots for recent entries out of 12 items in total. Example: 2 markers and 4
        // examples leave 6, so the first 6 stored paths are shown; 10 examples leave none.
        val maxHistoryNum = maxHistory + 3 - historyItems.size
        var sp: SharedPreferences =
            AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
        val strHistoryHeader = sp.getString("picturesHistory", "")
        if (!strHistoryHeader.isNullOrEmpty() && maxHistoryNum > 0) {
            val subList1 = strHistoryHeader.split("*&*").filter {
                it.isNotBlank()
            }.toList()

            for (jj in 0..minOf(maxHistoryNum - 1, subList1.size - 1)
            ) {
                val j = subList1[jj]
                // Each entry is inserted at index 2, which reverses the stored order: the newest
                // path ends up last among the recent entries, just before the examples.
                if (j.isNotBlank()) historyItems.add(2, HistoryBean(j))
            }
        }

        // The adapter gets a new list object, so the whole grid is redrawn.
        mAdapter.items = historyItems
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Passes the style as "data" and the caller name as "from", which becomes the Refer
         * analytics value. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
         * instance of this screen in the task.
         */
        fun start(context: Context, modeItem: ModeItemBean, from: String) {
            val intent = Intent(context, PictureSelectActivity::class.java)
            intent.putExtra("data", modeItem)
            intent.putExtra("from", from)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}
