/*
 * Shows one inspiration entry: its prompt text, its style name or a no-style placeholder, and a
 * sample image sized to the screen width with the entry's own aspect ratio. The caller must assign
 * data before the view is created, because onViewCreated reads it straight away, and binding is
 * built in onCreateView from the layout's children. Copy and share buttons pass the prompt text to
 * the clipboard or a share chooser. When hosted by InspiredV2DetailActivity, each action also
 * clears a flag on that activity, so it is tracked only once.
 */
package app.inspire

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding.InspireDetailBinding
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.ai.lib.utils.AppGlobal
import analytics.EventTracker
import android.content.ClipboardManager
import android.content.Intent
import com.ai.lib.utils.ToastUtils
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.StringResourceIds
import com.example.aiart.ui.homepage.RecyclerScrollUtil
import com.example.aiart.ui.inspiration.generate.InspiredV2DetailActivity
import androidx.viewbinding.ViewBindings
import transition.TransitionOptionsUtil

class DetailItem: Fragment() {

    private val logTag = "InspireDetailFragment"

    /**
     * Set by the caller before the fragment's view is created; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: InspireV2Bean
    /**
     * Valid only from onCreateView onward; onViewCreated and both click listeners read it.
     */
    lateinit var binding: InspireDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(logTag, "onCreateView")
        val root = layoutInflater.inflate(R.layout.fragment_inspire_detail, null, false)
        // Every child of the layout is required; a missing one fails with its resource name
        fun requireChild(id: Int): View =
            ViewBindings.findChildViewById(root, id) as View? ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
        binding = InspireDetailBinding(
            root as ConstraintLayout,
            requireChild(R.id.contentTv) as TextView,
            requireChild(R.id.copyIv) as ImageView,
            requireChild(R.id.imgIv) as ImageView,
            requireChild(R.id.promptLl) as LinearLayout,
            requireChild(R.id.promptTitleTv) as TextView,
            requireChild(R.id.shareIv) as ImageView,
            requireChild(R.id.styleContentTv) as TextView,
            requireChild(R.id.styleLl) as LinearLayout,
            requireChild(R.id.styleTitleTv) as TextView,
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(logTag, "onViewCreated")
        // A null prompt shows as an empty label.
        binding.contentTv.text = data.text ?: ""
        // Covers both a null and an empty style name.
        binding.styleContentTv.text = if (TextUtils.isEmpty(data.styleName)) this.getString(R.string.str_no_style) else data.styleName
        Glide.with(binding.imgIv).load(data.sampleImgUrl)
            .transition(TransitionOptionsUtil.from(RecyclerScrollUtil.debouncer))
            .into(binding.imgIv)
        binding.imgIv.layoutParams.also {
            val wm = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val pm = DisplayMetrics()
            wm.defaultDisplay?.getMetrics(pm)
            // The image always fills the full display width in pixels, whatever the entry's own
            // width.
            it.width = pm.widthPixels.toInt()
            if ( data.width != 0) {
                // Integer math keeps the entry's aspect ratio, so a 768x1024 entry on a 1080-pixel
                // screen gets a height of 1080 * 1024 / 768 = 1440.
                it.height = it.width * data.height / data.width
            } else {
                // With no width to divide by, the image is shown as a square.
                it.height = it.width
            }
        }
        binding.copyIv.setOnClickListener {
            (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setText(data.text)
            ToastUtils.showCopyToast(requireContext().getString(StringResourceIds.str_copied))
            // The copy event is logged on the first copy of the screen only.
            val activity = requireActivity()
            // In any other host activity the text is still copied, but no event is sent.
            if (activity is InspiredV2DetailActivity && activity.swipeEnabled) {
                activity.swipeEnabled = false
                EventTracker.trackEvent("ImgPgDetailCopyClk", "Code" to data.code)
            }
        }
        binding.shareIv.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, data.text)
            intent.type = "text/plain"
            // A null chooser title leaves the chooser's heading to the system.
            requireContext().startActivity(Intent.createChooser(intent, null))
            // The share event is logged on the first share of the screen only.
            val activity = requireActivity()
            // Uses a different flag from copy, so one copy and one share can each be tracked once.
            if (activity is InspiredV2DetailActivity && activity.loadEnabled) {
                activity.loadEnabled = false
                EventTracker.logEvent("ImgPgDetailShareClk", "Code" to data.code)
            }
        }
    }
}
