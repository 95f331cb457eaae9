/*
 * Shows a full-screen dialog that offers to retake a photo, blurring the host activity's window
 * behind it. onCreateView inflates the layout, looks up each required view and wraps them in a
 * binding; the retake button runs the caller's callback and then closes the dialog. The binding
 * lives from onCreateView to onDestroyView, and onResume relies on it being set when it applies
 * the blur. onStart makes the dialog cancelable by back but not by touches outside it, and lays it
 * out under the system bars.
 */
package com.example.aiart.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import com.ai.lib.utils.applyBlur
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import androidx.viewbinding.ViewBindings
import common.Color2
import common.Style
import eightbitlab.com.blurview.BlurView
import app.ui.binding.BlurLayoutBinding

class NoFaceCameraDialog(private var retakeCallback: () -> Unit = {}) : DialogFragment() {
    private var binding: BlurLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before the dialog is built, so the full-screen theme is in place when
        // DialogFragment creates it.
        setStyle(DEFAULT_ARG, Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(Layout.dialog_custom_camera_no_face, container, false)

        // Looks up a child view and fails with its resource name when it is absent
        fun <T : View> findRequired(id: Int): T {
            val found: View? = ViewBindings.findChildViewById(inflate, id)
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
        }

        val guideline = findRequired<Guideline>(ViewIds.guideline)
        val ivBg = findRequired<ImageView>(ViewIds.iv_bg)
        val ivBlur = findRequired<BlurView>(ViewIds.iv_blur)
        val ivContentBlurBg = findRequired<BlurView>(ViewIds.iv_content_blur_bg)
        val ivLine = findRequired<ImageView>(ViewIds.iv_line)
        val ivTitle = findRequired<ImageView>(ViewIds.iv_title)
        val leftLight = findRequired<ImageView>(ViewIds.leftLight)
        val rightLight = findRequired<ImageView>(ViewIds.rightLight)
        val spacer = findRequired<Space>(ViewIds.spacer)
        val tvContent = findRequired<TextView>(ViewIds.tv_content)
        val tvRetakePhoto = findRequired<TextView>(ViewIds.tv_retake_photo)
        binding = BlurLayoutBinding(
            inflate as ConstraintLayout, guideline, ivBg, ivBlur, ivContentBlurBg, ivLine, ivTitle,
            leftLight, rightLight, spacer, tvContent, tvRetakePhoto
        )
        tvRetakePhoto.setOnClickListener {
            retakeCallback.invoke()
            // The callback runs first, while the dialog is still attached.
            dismiss()
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views that no longer exist.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.decorView?.let {
            // The blur reads from the activity's root view; a decor view that is not a ViewGroup
            // is passed as null.
            binding!!.ivBlur.applyBlur(it as? ViewGroup)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
        dialog?.window?.apply {
            // These flags let the content lay out behind the status and navigation bars.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            navigationBarColor = resources.getColor(Color2.activity_background, null)
        }
    }

    companion object {
        private const val DEFAULT_ARG = 0
    }
}
