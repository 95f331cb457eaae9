/*
 * Shows a bottom-anchored dialog inviting the user to remove ads. onCreateView inflates and binds
 * the layout, onViewCreated wires the title and remove-button clicks and starts an animated badge,
 * onStart shapes the window, and the first onResume blurs the host activity's view behind it. The
 * binding exists only between onCreateView and onDestroyView, and the binding getter throws
 * outside that span.
 */
package app.click

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import analytics.EventTracker
import anim.LoadingDrawable
import app.ui.binding.RemoveAdsBinding
import com.ai.lib.utils.applyBlur
import com.example.aiart.Drawable2
import com.example.aiart.Layout
import com.example.aiart.Style

class RemoveAdsDialogFragment : DialogFragment() {

    private var _binding: RemoveAdsBinding? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Cleared on the first resume, before the blur is attempted, so a resume with no activity also
     * uses up the single try.
     */
    private var blurPending = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(Layout.dialog_ad, container, false)
        _binding = RemoveAdsBinding.bind(view)
        EventTracker.track("RemoveAdsPgShw")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        val window = dialog?.window

        // A transparent window background leaves only the layout's own content visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(Style.ai_bottom_pop)

        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = resources.displayMetrics.widthPixels
        // The modified attributes must be assigned back to the window for gravity and width to
        // take effect.
        window?.attributes = params

        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // These flags let the dialog's content lay out behind the system bars.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivTitle.setOnClickListener(DispatchingClickListener(this, 0))
        binding.tvRemove.setOnClickListener(ActionClickListener(this, 0))

        val drawable =
            LoadingDrawable.create(context, Drawable2.anim_watch_ad)
        binding.ivTag.setImageDrawable(drawable)
        // The animation is started only after the drawable is attached to the view.
        drawable.running = true
    }

    /** Closes the dialog; allowStateLoss lets it close after the state was saved. */
    fun e(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // Dismissing without state loss throws once the host's state is saved, which is why the
        // flag exists.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onResume() {
        super.onResume()
        // The blur is attached only on the first resume
        if (blurPending) {
            blurPending = false
            // The decor view is passed as a ViewGroup, or null if the cast fails, and nothing is
            // applied when there is no activity.
            activity?.window?.decorView?.let { decorView ->
                binding.ivBlur.applyBlur(decorView as? ViewGroup)
            }
        }
    }

}
