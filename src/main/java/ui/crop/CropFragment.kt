/*
 * Runs a uCrop crop screen for an image whose path, source and starting ratio come from the
 * fragment arguments. onCreateView builds the views, loads the ratio list and sets the cache path
 * for downloads; onActivityCreated then picks the starting ratio and loads the image. An http(s)
 * path is fetched with Glide, saved to the cache and loaded from there, while a local path or URI
 * goes straight to showCropImage. The ratio adapter, transform listener and button listeners call
 * back into this fragment to change the ratio, rotation or result. A failed load finishes the host
 * activity.
 */
package ui.crop

import adapter.BaseRecyclerAdapter
import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.s_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.ImgSizeScales
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.ui.more.CropZoomListener
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView
import fileutil.FileUtils
import target.ImageTarget
import transition.TransitionTarget
import java.io.File
import java.io.FileOutputStream

class CropFragment : Fragment() {

    lateinit var cropContainer: ViewGroup
    lateinit var cropView: UCropView
    lateinit var cropImageView: GestureCropImageView
    lateinit var refreshButton: ImageView
    lateinit var overlayView: OverlayView
    lateinit var recyclerView: RecyclerView
    lateinit var ratioAdapter: BaseRecyclerAdapter<ImgSizeScales>

    var filePath: String? = ""
    var cropFrom: String? = ""
    var openFrom = -1
    var ratioList: List<ImgSizeScales> = ArrayList()
    var currentAngle = 0f
    /**
     * Holds only the desc text; selectedScale is what the crop view actually uses.
     */
    var selectedRatio: String = "9:16"

    /**
     * Must be set before applyAspectRatio or flipRatio runs, by a matching ratio index in the
     * arguments or by selectRatioByDesc.
     */
    lateinit var selectedScale: ImgSizeScales

    lateinit var originImagePath: String

    /**
     * Swaps the two sides of the selected ratio without changing selectedScale: for desc "9:16"
     * the target becomes 16 / 9 ≈ 1.78 and "16:9" is returned. The desc must be "number:number",
     * or the split and toFloat calls throw.
     */
    fun flipRatio(): String {
        val selectedRatios = selectedScale.desc.split(":")
        val w: Float = selectedRatios[1].toFloat()
        val h: Float = selectedRatios[0].toFloat()
        cropImageView.targetAspectRatio = w / h
        return selectedRatios[1] + ":" + selectedRatios[0]
    }

    fun finishActivity() {
        activity?.finish()
    }

    /**
     * Sets width over height from the desc, so "9:16" gives 9 / 16 = 0.5625.
     */
    fun applyAspectRatio() {
        val selectedRatios = selectedScale.desc.split(":")
        val w: Float = selectedRatios[0].toFloat()
        val h: Float = selectedRatios[1].toFloat()
        cropImageView.targetAspectRatio = w / h
    }

    /**
     * Scaling gestures stay on and rotation gestures are turned off, so the angle changes only
     * through the rotate buttons. applyAspectRatio runs before the try block, so its exceptions
     * are not caught here. Every call writes the crop result to the same cache file,
     * SampleCropImage.jpg, replacing the one before.
     */
    fun showCropImage(input: Uri?) {
        cropImageView.isScaleEnabled = true
        cropImageView.isRotateEnabled = false

        applyAspectRatio()
        try {
            // Any failure to set the image up closes the whole screen instead of leaving an empty
            // crop view.
            val output = Uri.fromFile(File(requireContext().cacheDir, "SampleCropImage.jpg"))
            cropImageView.setImageUri(input, output)
            Log.d("AiArtCropImageFragment", "showCropImageView inputUri : $input")
        } catch (e: Exception) {
            e.printStackTrace()
            finishActivity()
        }
    }

    /**
     * Takes the first ratio whose desc matches. If none matches, the selection stays as it was and
     * the list is not redrawn.
     */
    fun selectRatioByDesc(desc: String) {
        for (i in ratioList) {
            if (i.desc == desc) {
                selectedScale = i
                ratioAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Reports load, rotation and scale events from the crop image view back into the fragment.
     */
    val transformListener: TransformImageView.TransformImageListener =
        object : TransformImageView.TransformImageListener {
            override fun onLoadComplete() {
                // The fade to full opacity runs over 300 ms once the image is ready.
                cropView.animate().alpha(1f).setDuration(300)
                    .setInterpolator(AccelerateInterpolator())
            }

            override fun onLoadFailure(e: Exception) {
                finishActivity()
            }

            override fun onRotate(currentAngle: Float) {
                Log.d("AiArtCropImageFragment", "currentAngle: $currentAngle")
                this@CropFragment.currentAngle = currentAngle
            }

            override fun onScale(currentScale: Float) {
                // The reset button stays disabled until the first scale change, then stays
                // enabled.
                if (!refreshButton.isEnabled) {
                    refreshButton.isEnabled = true
                }
            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no arguments nothing is loaded, and the screen stays empty.
        val bundle = arguments
        if (bundle != null) {
            openFrom = bundle.getInt(Constants.INTENT_KEY_OPEN_FROM)
            filePath = bundle.getString(Constants.INTENT_KEY_FILE_PATH)
            // A missing key reads as 0. If no ratio has that index, selectedScale stays unset.
            val selectIndex = bundle.getInt(Constants.INTENT_KEY_RATIO_INDEX)
            for (i in ratioList) {
                if (selectIndex == i.index) {
                    selectedRatio = i.desc
                    selectedScale = i
                    break
                }
            }
            Log.d(
                "AiArtCropImageFragment",
                "getArguments: path:$filePath from:$openFrom ratioIndex:$selectIndex"
            )
            if (TextUtils.isEmpty(filePath)) {
                finishActivity()
                return
            }
            // Lowercasing first means "HTTP" and "https" URLs also take the download path.
            if (filePath!!.lowercase().startsWith("http")) {
                val load = Glide.with(this).asBitmap().load(
                    filePath
                )
                load.into(object : ImageTarget<Bitmap>() {
                    override fun onResourceLoaded(bitmap: Bitmap?, transition: TransitionTarget<*>?) {
                        try {
                            // originImagePath was set in onCreateView, which runs before this
                            // callback.
                            val finalPath = originImagePath
                            if (null != bitmap && !TextUtils.isEmpty(finalPath)) {
                                try {
                                    // Any old file is deleted and created again, so the saved
                                    // image fully replaces the last download.
                                    if (!FileUtils.exists(finalPath)) {
                                        FileUtils.createFile(finalPath)
                                    } else {
                                        FileUtils.deleteFile(finalPath)
                                        FileUtils.createFile(finalPath)
                                    }
                                    val out = FileOutputStream(File(finalPath))
                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the output.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                                    out.flush()
                                    FileUtils.closeQuietly(out)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Runs even if the bitmap was null or saving failed, so the crop view
                            // loads whatever is currently at that path.
                            showCropImage(Uri.fromFile(File(originImagePath)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            } else {
                val uri = Uri.parse(filePath)
                // Strings with a scheme, such as content: or file: URIs, are used as they are; a
                // plain path like /sdcard/a.jpg has no scheme and is wrapped in a file URI.
                if (uri.scheme != null)
                    showCropImage(uri)
                else {
                    showCropImage(Uri.fromFile(File(filePath)))
                }
            }
            // Read only after loading has started, and skipped when the path was empty.
            cropFrom = bundle.getString(Constants.INTENT_CROUP_FROM)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Takes a picked image from request code 1000 only when the result is OK and carries data.
        if (requestCode == 1000 && data != null && resultCode == Activity.RESULT_OK) {
            val uri = data.data
            showCropImage(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        cropContainer = inflater.inflate(R.layout.fragment_custom_crop_pic, null, false) as ViewGroup
        // Must be set here, because the download callback in onActivityCreated reads it.
        originImagePath = requireContext().cacheDir.toString() + File.separator + "OriginImage.jpg"

        // Lay the screen out behind a dark status bar
        val activity: Activity = requireActivity()
        val window: Window = activity.window
        val decorView = window.decorView as ViewGroup
        androidx.appcompat.widget.c_2.h(decorView, 1280, window, Int.MIN_VALUE, 67108864)
        val hostView = s_2.b(window, 0, "#FF101014", decorView, 0)
        // The returned view can be null, in which case this step is skipped.
        hostView?.fitsSystemWindows = true

        cropView = cropContainer.findViewById(R.id.iv_crop_image_view)
        cropImageView = cropView.cropImageView
        overlayView = cropView.overlayView
        overlayView.setShowCropGrid(false)
        cropImageView.setOnTouchListener(CropViewTouchListener(this))
        cropImageView.setTransformImageListener(transformListener)
        overlayView.setImageZoomListener(CropZoomListener(this))
        refreshButton = cropContainer.findViewById(R.id.iv_crop_refresh)
        // Enabled by the transform listener's onScale on the first scale change.
        refreshButton.setEnabled(false)
        ratioList = AppGlobal.getImgSizeScales()
        ratioAdapter = AspectRatioAdapter(this, requireContext(), R.layout.crop_aspect_radio_view, ratioList) as BaseRecyclerAdapter<ImgSizeScales>
        ratioAdapter.onItemClickListener = AspectRatioItemListener(this)
        recyclerView = cropContainer.findViewById(R.id.listview)
        // One span per ratio puts every ratio in a single row, which needs at least one ratio,
        // since GridLayoutManager rejects a span count below 1.
        val layoutManager = GridLayoutManager(requireContext(), ratioList.size)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(ratioAdapter)

        cropContainer.findViewById<View>(R.id.iv_cancel).setOnClickListener(CropCloseClickListener(this))
        cropContainer.findViewById<View>(R.id.iv_done).setOnClickListener(CropDoneClickListener(this))
        cropContainer.findViewById<View>(R.id.iv_rotation_left).setOnClickListener(RotateLeftClickListener(this))
        cropContainer.findViewById<View>(R.id.iv_rotation_right).setOnClickListener(RotateRightClickListener(this))
        cropContainer.findViewById<View>(R.id.iv_crop_refresh).setOnClickListener(CropResetClickListener(this))
        
        // Sent each time the view is created, so a recreated fragment logs it again.
        EventTracker.logEvent("CropImgPgShw")
        return cropContainer
    }
}
