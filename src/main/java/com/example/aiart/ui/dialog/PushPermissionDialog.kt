/*
 * Shows a full-screen dialog asking the user to allow push notifications, with a blur of the host
 * activity behind it. onCreateView inflates the layout and binds its views, and onViewCreated,
 * which runs after that, logs that the dialog was shown and attaches the cancel and yes buttons to
 * listeners that receive this dialog and a code. A Boolean result callback can be set under either
 * of two property names that share one field. The dialog can be dismissed by back but not by
 * touching outside, and the binding exists only between onCreateView and onDestroyView.
 */
package com.example.aiart.ui.dialog

import analytics.EventTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.ai.lib.utils.applyBlur
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ClickDispatcher
import com.example.aiart.comm.view.ViewActionClickListener
import androidx.viewbinding.ViewBindings
import common.Color2
import common.Style
import eightbitlab.com.blurview.BlurView
import app.ui.binding.PushPermissionDialogBinding

class PushPermissionDialog : DialogFragment() {
    private var binding: PushPermissionDialogBinding? = null
    /**
     * Null until a caller assigns it.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    /** The same callback under the name the main screen sets. */
    var onResultCallback: ((Boolean) -> Unit)?
        get() = resultCallback
        set(value) { resultCallback = value }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the full-screen style is in place when the dialog is built.
        setStyle(DEFAULT_ARG, Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(Layout.dialog_request_push_permission, container, false)

        // Looks up a child view and fails with its resource name when it is absent
        fun <T : View> findRequired(id: Int): T {
            val found: View? = ViewBindings.findChildViewById(inflate, id)
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
        }

        val clContent = findRequired<ConstraintLayout>(ViewIds.cl_content)
        val imgUnlimited = findRequired<ImageView>(ViewIds.img_unlimited)
        val ivBlur = findRequired<BlurView>(ViewIds.iv_blur)
        val tvCancel = findRequired<TextView>(ViewIds.tv_cancel)
        val tvContent = findRequired<TextView>(ViewIds.tv_content)
        val tvTitle = findRequired<TextView>(ViewIds.tv_title)
        val tvYes = findRequired<TextView>(ViewIds.tv_yes)
        binding = PushPermissionDialogBinding(
            inflate as ConstraintLayout, clContent, imgUnlimited, ivBlur, tvCancel, tvContent, tvTitle, tvYes
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after its view is gone; code that uses binding!!
        // must run while the view exists.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.decorView?.let {
            // The blur draws from the activity's root view; it needs the binding, which
            // onCreateView has set by the time onResume runs.
            binding!!.ivBlur.applyBlur(it as? ViewGroup)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCancelable(true)
            // Back press cancels the dialog, while touches outside it are ignored.
            setCanceledOnTouchOutside(false)
        }
        dialog?.window?.apply {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            navigationBarColor = resources.getColor(Color2.activity_background, null)
        }
    }

    @SuppressLint("Recycle")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventTracker.logEvent("AlwNotifyPopWndwShw")
        // The listeners get this dialog and a code, 1 for cancel and 2 for yes.
        binding!!.tvCancel.setOnClickListener(ViewActionClickListener(this, 1))
        binding!!.tvYes.setOnClickListener(ClickDispatcher(this, 2))
    }

    /** Closes the dialog; allowStateLoss lets it close after the state was saved. */
    fun dismissDialog(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    companion object {
        private const val DEFAULT_ARG = 0
    }
}
