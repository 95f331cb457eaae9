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
import com.bumptech.glide.b_2
import com.example.aiart.R
import com.example.aiart.ui.christmas.ChristmasItemClickListener
import com.example.aiart.ui.christmas.SwitchClickListener
import com.example.aiart.ui.homepage.RecyclerScrollUtil
import com.google.android.play.core.assetpacks.r0_2
import imageoptions.ImageRequestOptions

/**
 * Shows one InspireV2Bean; data must be set before the view is created, because onViewCreated
 * reads it straight away.
 */
class DetailItem: Fragment() {

    private val logTag = "InspireDetailFragment"

    lateinit var data: InspireV2Bean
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
            r0_2.i(root, id) as View? ?: throw NullPointerException(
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
        // A null text shows as an empty string.
        binding.contentTv.text = data.text ?: ""
        // A null or empty style name shows the "no style" string instead.
        binding.styleContentTv.text = if (TextUtils.isEmpty(data.styleName)) this.getString(R.string.str_no_style) else data.styleName
        b_2.g(binding.imgIv).q(data.sampleImgUrl).P(
            ImageRequestOptions.withTransform(
                RecyclerScrollUtil.debouncer
            )
        ).b().apply {
            this.J(binding.imgIv)
        }
        binding.imgIv.layoutParams.also {
            val wm = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val pm = DisplayMetrics()
            wm.defaultDisplay?.getMetrics(pm)
            // The image always spans the full display width.
            it.width = pm.widthPixels.toInt()
            if ( data.width != 0) {
                // Keeps the sample's aspect ratio; the multiplication comes first so integer
                // division loses less. For example, a 1080 px screen and a 512x768 sample give
                // 1080 * 768 / 512 = 1620.
                it.height = it.width * data.height / data.width
            } else {
                // A zero width would divide by zero, so the image falls back to a square.
                it.height = it.width
            }
        }
        binding.copyIv.setOnClickListener(ChristmasItemClickListener(this, 4))
        binding.shareIv.setOnClickListener(SwitchClickListener(this, 2))
    }
}
