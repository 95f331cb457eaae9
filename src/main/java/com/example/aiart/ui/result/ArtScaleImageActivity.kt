/*
 * Shows a list of locally stored images full screen, one per swipeable page, starting at a chosen
 * index. The companion's startActivity collects each GenerationPicData's mThumbPath and originMD5
 * on the IO dispatcher and passes them, with the start index, as Intent extras. The activity
 * styles the system bars, copies those extras into a Bundle and adds a ScaleImageViewPagerFragment
 * to R.id.fragment_container_view. The fragment builds a ViewPager backed by ImagePagerAdapter,
 * which loads each page's file into a PinchImageView through Glide. Each page's close button
 * finishes the host activity.
 */
package com.example.aiart.ui.result

import com.bumptech.glide.request.transition.Transition as d_2
import app.ui.binding.FragmentContainerViewBinding
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ai.lib.base.BaseActivity
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.ui.picture.widget.PinchImageView
import com.example.aiart.ui.result.bean.GenerationPicData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p2.BaseViewModel
import com.bumptech.glide.request.target.CustomTarget as c_2

class ArtScaleImageActivity : BaseActivity<BaseViewModel>() {

    /**
     * Assigned in initParams; any access before that throws because it is lateinit.
     */
    lateinit var binding: FragmentContainerViewBinding

    override fun initParams(savedInstanceState: Bundle?) {
        binding = FragmentContainerViewBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    override fun createObserver() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        val decorViewGroup = window.decorView as ViewGroup
        decorViewGroup.let {
            // This assignment replaces any earlier flags rather than adding to them; on API 29 and
            // above the light navigation bar flag is then OR'd on top.
            it.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                it.systemUiVisibility =
                    it.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = "#FF101014".toColorInt()
            // The decor's first child is the content root; setting fitsSystemWindows keeps content
            // clear of the transparent status bar despite LAYOUT_FULLSCREEN.
            val mChildView = decorViewGroup.getChildAt(0)
            if (mChildView != null) {
                mChildView.fitsSystemWindows = true
            }
        }

        // Without the image list key the screen has nothing to show, so it closes before any
        // fragment is created.
        if (!intent.hasExtra(INTENT_KEY_IMAGES_LISTS)) {
            finish()
            return
        }
        val imageIndex: Int = intent.getIntExtra(
            INTENT_KEY_IMAGES_INDEX, defaultIndex
        )
        val imagesLists: Array<String>? =
            intent.getStringArrayExtra(INTENT_KEY_IMAGES_LISTS)
        // An empty array ends in the same finish() as a missing key, in the else branch below.
        if (imagesLists != null && imagesLists.isNotEmpty()) { // 有图片地址数据
            val bundle = Bundle()
            bundle.putInt(INTENT_KEY_IMAGES_INDEX, imageIndex)
            bundle.putStringArray(INTENT_KEY_IMAGES_LISTS, imagesLists)
            val imagesMd5Lists: Array<String>? =
                intent.getStringArrayExtra(INTENT_KEY_IMAGES_MD5_LISTS)
            // May be null; the fragment reads it back as a nullable array.
            bundle.putStringArray(INTENT_KEY_IMAGES_MD5_LISTS, imagesMd5Lists)
            val fragment: Fragment = ScaleImageViewPagerFragment()
            fragment.arguments = bundle
            supportFragmentManager.commit {
                add(R.id.fragment_container_view, fragment)
            }
        } else {
            finish()
        }
    }

    /**
     * Finishes directly instead of calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    class ScaleImageViewPagerFragment : Fragment(R.layout.activity_scale_image_view_fragment) {

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Reads the Bundle built in initData; requireArguments throws if the fragment has no
            // arguments.
            val imageIndex =
                requireArguments().getInt(INTENT_KEY_IMAGES_INDEX, defaultIndex)
            val imagesLists: Array<String>? =
                requireArguments().getStringArray(INTENT_KEY_IMAGES_LISTS)
            val imagesMd5Lists: Array<String>? =
                requireArguments().getStringArray(INTENT_KEY_IMAGES_MD5_LISTS)
            if (imagesLists != null) {
                val viewPager = view.findViewById<ViewPager>(R.id.pager)
                viewPager.adapter = ImagePagerAdapter(
                    requireContext(),
                    imagesLists,
                    imagesMd5Lists,
                    {
                        // Passed to the adapter as onClose, so every page's close button ends the
                        // whole activity.
                        requireActivity().finish()
                    })
                // Posted, so it runs only after onViewCreated returns and the adapter is already
                // attached.
                viewPager.post(ScrollToIndexRunnable(viewPager, imageIndex, imagesLists))
            }
        }

        class ImagePagerAdapter(
            val context: Context,
            val images: Array<String>,
            val md5Values: Array<String>?,
            val onClose: () -> Unit,
        ) :
            PagerAdapter() {

            /**
             * Called from both instantiateItem and setPrimaryItem, so the same page view can be
             * bound, and its image reloaded, more than once.
             */
            fun bindItem(_view: View, position: Int) {
                val imageView = _view.findViewById<PinchImageView>(R.id.imageView)
                val pb = _view.findViewById<ProgressBar>(R.id.pb_downloading)
                val iv_close = _view.findViewById<ImageView>(R.id.iv_close)
                val url = images[position]
                md5Values?.get(position)
                // Each entry is treated as a local file path. A missing file leaves the spinner
                // visible and returns before Glide is called or the close listener is attached.
                val file = File(url)
                if (!file.exists()) {
                    pb.visibility = View.VISIBLE
                    return
                }
                pb.visibility = View.GONE
                Glide.with(context)
                    .asBitmap()
                    .load(images[position])
                    .into(ImageTarget(imageView))

                iv_close.setOnClickListener {
                    onClose()
                }
            }

            override fun getCount(): Int {
                return images.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Inflated with a null parent and attachToRoot false, so it is added to the
                // container by hand below.
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.activity_scale_image_view_item, null, false)
                bindItem(view, position)
                container.addView(view)
                return view
            }

            override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
                // The cast assumes the item layout's root is a ViewGroup.
                val view = obj as ViewGroup
                bindItem(view, position)
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as ViewGroup)
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // instantiateItem returns the page view itself as its key, so identity is enough
                // to match them.
                return view === obj
            }

            // Loads the bitmap at its original size (Int.MIN_VALUE for width and height)
            class ImageTarget(val imageView: PinchImageView) :
                c_2<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
                /**
                 * Nothing is cleared here, so the last bitmap stays in the image view after the
                 * load is cleared.
                 */
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: d_2<in Bitmap>?,
                ) {
                    imageView.setImageBitmap(resource)
                }

            }
        }
    }

    companion object {
        /**
         * These keys are used both for the Intent extras and for the fragment's Bundle.
         */
        const val defaultIndex = 0
        const val INTENT_KEY_IMAGES_INDEX = "INTENT_KEY_IMAGES_INDEX"
        const val INTENT_KEY_IMAGES_LISTS = "INTENT_KEY_IMAGES_LISTS"
        const val INTENT_KEY_IMAGES_MD5_LISTS = "INTENT_KEY_IMAGES_MD5_LISTS"

        /**
         * Suspends, so it must be called from a coroutine. Exactly one path and one MD5 are added
         * per item, so the two arrays line up by index. For example, with three items and position
         * 2 the pager opens on the third path.
         */
        suspend fun startActivity(
            context: Context,
            position: Int,
            list: List<GenerationPicData>,
        ) {
            val paths = ArrayList<String>()
            val md5s = ArrayList<String>()
            withContext(Dispatchers.IO) {
                list.forEach {
                    paths.add(it.mThumbPath)
                    it.originMD5.let { it1 ->
                        md5s.add(it1)
                    }
                }
            }
            val intent = Intent(context, ArtScaleImageActivity::class.java)
            intent.putExtra(INTENT_KEY_IMAGES_INDEX, position)
            intent.putExtra(
                INTENT_KEY_IMAGES_LISTS,
                paths.toTypedArray()
            )
            intent.putExtra(
                INTENT_KEY_IMAGES_MD5_LISTS,
                md5s.toTypedArray()
            )
            context.startActivity(intent)
        }
    }
}
