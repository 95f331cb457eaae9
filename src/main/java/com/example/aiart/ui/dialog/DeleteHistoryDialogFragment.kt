/*
 * Shows a full-screen delete confirmation dialog and reports the user's choice to the host through
 * resultCallback. The view binding exists only from onCreateView to onDestroyView, and onResume,
 * onStart and onViewCreated all work inside that span. onResume blurs ivBlur using the activity's
 * decor view, and onStart makes the dialog window lay out full screen. Cancel answers false, while
 * Yes hands its click to an AdjustCancelListener built with this fragment and 3.
 */
package com.example.aiart.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ai.lib.utils.applyBlur
import com.example.aiart.Layout
import app.ui.binding.DeleteHistoryDialogBinding
import app.permission.AdjustCancelListener
import res.Color2
import res.Style

class DeleteHistoryDialogFragment : DialogFragment() {
    var resultCallback: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Style 0 is DialogFragment.STYLE_NORMAL, and the theme is set before super.onCreate so it
        // is in place when the dialog is built.
        setStyle(0, Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    var binding: DeleteHistoryDialogBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(Layout.dialog_delete_history, container, false)

        binding = DeleteHistoryDialogBinding.bind(view)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views. onResume and onViewCreated use binding!!, so
        // they must only run while a view exists.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity != null) {
            val activityWindow = activity.window
            if (activityWindow != null) {
                val decorView = activityWindow.decorView
                if (decorView != null) {
                    binding!!.ivBlur.applyBlur(decorView as? ViewGroup)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.setCancelable(true)
        // A back press can cancel the dialog, but a tap outside it cannot.
        getDialog()?.setCanceledOnTouchOutside(false)

        if (getDialog() != null && getDialog()!!.window != null) {
            val dialogWindow = getDialog()!!.window
            // These flags let the dialog's content extend under the status and navigation bars.
            dialogWindow!!.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            dialogWindow.navigationBarColor = resources.getColor(Color2.activity_background, null)
        }
    }

    @SuppressLint("Recycle")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cancel dismisses the dialog and reports false (DialogClickListener's action 0).
        binding!!.tvCancel.setOnClickListener {
            dismiss()
            resultCallback?.invoke(false)
        }
        binding!!.tvYes.setOnClickListener(AdjustCancelListener(this, 3))
    }
}
