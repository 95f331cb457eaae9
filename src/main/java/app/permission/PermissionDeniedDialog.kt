/*
 * Shows a full-screen, blurred dialog with a message, an optional title, a close control and a
 * settings control, and both controls only dismiss it. The view binding exists only between
 * onCreateView and onDestroyView, and onViewCreated, onStart and onResume reach it through
 * binding!!, so they depend on that window. message and subtitle are read once in onViewCreated,
 * so they must be set before the dialog is shown.
 */
package app.permission

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ai.lib.utils.applyBlur
import databinding.PermissionDeniedBinding
import res.Color2
import res.Layout
import res.Style

class PermissionDeniedDialog : DialogFragment() {

    companion object {
        /**
         * Passed as the style argument of setStyle; zero is DialogFragment.STYLE_NORMAL.
         */
        const val DEFAULT_STYLE_FLAGS = 0
    }

    private var binding: PermissionDeniedBinding? = null

    var message: String? = null
    var subtitle: String? = null
    var resultCallback: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when DialogFragment builds the
        // dialog; once the dialog exists, setStyle has no effect.
        setStyle(DEFAULT_STYLE_FLAGS, Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            Layout.dialog_permission_denied_request,
            container,
            false
        ).apply {
            binding = PermissionDeniedBinding.bind((this))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the old view tree after it is destroyed; a
        // binding!! use that runs after this point throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val decorView = activity?.window?.decorView
        if (decorView != null) {
            // The blur is taken from the host activity's decor view and applied again on every
            // resume; if the decor view is not a ViewGroup, the as? cast passes null to applyBlur.
            binding!!.ivBlur.applyBlur(decorView as? ViewGroup) // apply blur
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        // 外面点击是否可以关闭
        dialog?.setCanceledOnTouchOutside(false)
        val win = dialog?.window
        if (win != null) {
            // Lays the dialog content out behind the status bar while keeping the insets stable.
            val statusBarFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            win.decorView.systemUiVisibility = statusBarFlags
            win.navigationBarColor = resources.getColor(Color2.activity_background, null)
        }
    }

    @SuppressLint("Recycle")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.ivClose.setOnClickListener {
            dismiss()
        }

        binding!!.tvContent.text = message ?: ""
        // With an empty or null subtitle, the title keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(subtitle)) {
            binding!!.tvTitle.text = subtitle
        }
        binding!!.tvGoToSttings.setOnClickListener {
            dismiss()
        }
    }
}
