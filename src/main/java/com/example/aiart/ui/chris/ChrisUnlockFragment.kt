/*
 * Full-screen dialog fragment that shows the ChristmasConfigBean's operateShowUrl image at screen
 * width, over ivBlur, which applyBlur fills from the host activity's decor view. The host passes
 * close and confirm callbacks in the constructor. Close and image taps are the only ways out,
 * because onStart turns off cancelling. The binding lives from onCreateView to onDestroyView, and
 * onResume, which reads it, runs in between.
 */
package com.example.aiart.ui.chris

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.click.DispatchingClickListener
import app.click.NavClickListener
import com.ai.lib.model.ChristmasConfigBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.applyBlur
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.aiart.R
import databinding.ChristmasPhotoBinding

/**
 * 圣诞活动图片弹窗：
 * 按屏幕宽度展示运营图片，背景为模糊效果，带关闭按钮
 */
class ChrisUnlockFragment : DialogFragment {

    companion object {
        private const val DEFAULT_STYLE = DialogFragment.STYLE_NORMAL
    }

    private var binding: ChristmasPhotoBinding? = null
    private var bean: ChristmasConfigBean
    private var onClose: () -> Unit
    var onConfirm: () -> Unit

    constructor(
        bean: ChristmasConfigBean,
        onDialogClose: () -> Unit,
        onDialogClick: () -> Unit
    ) : super() {
        this.bean = bean
        this.onClose = onDialogClose
        this.onConfirm = onDialogClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must come before super.onCreate so the full-screen theme is in place before the
        // dialog is built.
        setStyle(DEFAULT_STYLE, R.style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val layoutView = inflater.inflate(R.layout.dialog_christmas_photo, container, false)
        val binding = ChristmasPhotoBinding.bind(layoutView)
        this.binding = binding
        // Without a URL nothing is loaded, and the image keeps the size from its layout.
        if (!bean.operateShowUrl.isNullOrEmpty()) {
            // Loading through the application context ties the request to the app rather than to
            // this fragment.
            Glide.with(AppGlobal.application)
                .load(bean.operateShowUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivImg)
            val params = binding.ivImg.layoutParams
            val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = android.util.DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            params.width = metrics.widthPixels
            // Height keeps a 592:375 ratio to width using integer division; a screen 1080 px wide
            // gives 1080 * 592 / 375 = 1704 px.
            params.height = metrics.widthPixels * 592 / 375
        }

        // Close runs the host's close callback, then the dialog's close handler dismisses it; the
        // image's handler confirms, then dismisses.
        val dismissClick = DispatchingClickListener(this, 2)
        binding.closeTb.setOnClickListener {
            onClose.invoke()
            dismissClick.onClick(it)
        }
        binding.ivImg.setOnClickListener(NavClickListener(this, 3))
        return layoutView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        this.binding = null
    }

    override fun onResume() {
        super.onResume()
        val decorView = activity?.window?.decorView
        if (decorView != null) {
            binding!!.ivBlur.applyBlur(decorView as? ViewGroup)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Back presses and outside taps do not close the dialog, so closing is left to the
            // close and image taps.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.apply {
                // Content is laid out behind the system bars with stable insets, and the
                // navigation bar takes the activity background colour.
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                navigationBarColor = resources.getColor(R.color.activity_background, null)
            }
        }
    }
}
