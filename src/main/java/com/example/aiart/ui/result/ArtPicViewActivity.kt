/*
 * Shows generated pictures in a swipeable pager, opened at a chosen index, and starts a download
 * for each picture whose high-resolution file is not on disk. startPicView passes the list, index
 * and watermark flag as extras; initParams inflates the layout and builds the binding, which
 * initData then needs to fill the pager and start the downloads. Each download gets a
 * HighDpDownloadListener holding the view model and the picture's index, and positionLiveData,
 * observed in initView, tells the adapter which item to redraw.
 */
package com.example.aiart.ui.result

import app.ui.binding.ViewPairBinding
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.ai.lib.base.BaseActivity
import com.example.aiart.ColorResources
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.ui.dialog.DialogClickListener
import com.example.aiart.ui.homepage.CallbackObserver
import com.example.aiart.ui.result.bean.GenerationPicData
import com.example.aiart.ui.result.vm.ArtPicViewModel
import com.example.aiart.ui.result.vm.HighDpDownloadListener
import androidx.viewbinding.ViewBindings
import generation.adapter.HighResPicAdapter
import java.io.File
import kotlin.jvm.internal.Ref
import n2.FileDownloader
import app.s3download.StorageUtils

class ArtPicViewActivity : BaseActivity<ArtPicViewModel>() {

    /**
     * Set in initParams only when both the close button and the pager are found; initData
     * dereferences it with !!, so it must be set by then.
     */
    var binding: ViewPairBinding? = null

    lateinit var mPicAdapter: HighResPicAdapter

    override fun initView() {
        viewModel.positionLiveData.observe(this, CallbackObserver({
            // Skips the redraw once the activity is finishing or destroyed; the posted value is
            // used as the adapter position.
            if(!isFinishing && !isDestroyed){
                mPicAdapter.notifyItemChanged(it as Int)
            }
        }, 4))
    }

    override fun initParams(savedInstanceState: Bundle?) {
        val view = this.layoutInflater.inflate(Layout.activity_pic_view, null, false)
        // id tracks the view being looked up, so if a lookup fails the exception names that view;
        // on success the early return skips the throw.
        var id = ViewIds.iv_close
        val ivClose = ViewBindings.findChildViewById(view, id) as ImageView?
        ivClose?.let { closeView ->
            id = ViewIds.view_pager
            val viewPager = ViewBindings.findChildViewById(view, id) as ViewPager2?
            viewPager?.let {
                binding = ViewPairBinding(
                    view as ConstraintLayout,
                    closeView,
                    it,
                    0
                )
                setContentView(binding!!.root)
                return
            }
        }

        val idName = view.resources.getResourceName(id)

        val message: String = "Missing required view with ID: $idName"
        throw NullPointerException(message)
    }

    override fun initData(savedInstanceState: Bundle?) {
        hideSystemStatusBar()
        window.statusBarColor =  getColor(ColorResources.color_101014)
        // The unchecked cast expects the ArrayList put in by startPicView and fails if the extra
        // is missing.
        val imageList = intent.getSerializableExtra("INTENT_KEY_IMAGE_LIST") as List<GenerationPicData>
        val showWaterMark = intent.getBooleanExtra("INTENT_KEY_SHOW_WATER_MARK", true)
        mPicAdapter = HighResPicAdapter(imageList,showWaterMark)
        (binding!!.secondView as ViewPager2).apply {
            adapter = mPicAdapter
            registerOnPageChangeCallback(PageChangeCallback())
        }

        // A missing index falls back to DEFAULT_INDEX, 0; passing false jumps there without the
        // scroll animation.
        val index = intent.getIntExtra("INTENT_KEY_IMAGE_INDEX", DEFAULT_INDEX)
        (binding!!.secondView as ViewPager2).setCurrentItem(index, false)

        (binding!!.firstView as ImageView).setOnClickListener(
            DialogClickListener(
                this,
                6
            )
        )

        // Download every picture whose high-resolution file is not present locally yet
        imageList.forEachIndexed { index, s ->
            val path = if (!TextUtils.isEmpty(s.mHighDPath)) {
                File(s.mHighDPath!!)
            } else {
                null
            }
            // A picture counts as present only if mHighDPath is non-empty and names an existing
            // regular file; an empty path or a path to a directory both lead to a download.
            val isFileExist = path != null && path.exists() && path.isFile
            if (!isFileExist) {
                var localFilePath = StringBuilder()
                    .append(StorageUtils.getStorageDir(this))
                    .append(File.separator)
                    .toString()

                var downLoadLink = s.imgUrl

                FileDownloader.download(
                    this,
                    downLoadLink,
                    File(localFilePath),
                    HighDpDownloadListener(viewModel,index, Ref.ObjectRef<String>().apply {
                        this.element = downLoadLink
                    }, Ref.ObjectRef<String>().apply{
                        this.element = localFilePath
                    },s)
                )
            }
        }
    }



    class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Opens the pictures full size at index; showWaterMark draws the watermark over them. */
        fun startPicView(context: android.content.Context, list: List<GenerationPicData>, index: Int, showWaterMark: Boolean) {
            val intent = android.content.Intent(context, ArtPicViewActivity::class.java)
            // Copied into an ArrayList because putExtra needs a Serializable value, and the List
            // type alone does not guarantee one.
            intent.putExtra("INTENT_KEY_IMAGE_LIST", ArrayList(list))
            intent.putExtra("INTENT_KEY_IMAGE_INDEX", index)
            intent.putExtra("INTENT_KEY_SHOW_WATER_MARK", showWaterMark)
            context.startActivity(intent)
        }
    }

}
