/*
 * Shows an announcement full screen over a blurred copy of the activity, and neither the back key
 * nor an outside tap cancels it. Callers create it through newInstance, which stores the
 * AnnounceBean and a hasNextNote flag in the arguments; onViewCreated reads them back into the
 * title, the content and the button listener. When the dialog is dismissed with hasNextNote set, a
 * UiHelper event is posted on the default EventBus.
 */
package com.example.aiart.ui

import analytics.AnalyticsTracker
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ai.lib.network.server.response_model.AnnounceBean
import com.ai.lib.utils.applyBlur
import databinding.DialogAnnounceBinding
import res.Color2
import res.Style
import org.greenrobot.eventbus.EventBus

class AnnounceDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(
            DialogFragment.STYLE_NORMAL,
            Style.Dialog_FullScreen
        ) // Apply custom theme
        super.onCreate(savedInstanceState)
        AnalyticsTracker.instance.logEvent("SaveNotifyPopWndwShw")
    }

    /**
     * Valid only between onCreateView and onDestroyView; it is cleared there so the destroyed view
     * hierarchy is not kept alive.
     */
    var binding: DialogAnnounceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAnnounceBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Check if there are more notes to display
        val hasNextNote = arguments
            ?.getBoolean("hasNextNote", false) ?: false
        if (hasNextNote) {
            // The post follows super.onDismiss, so it runs on every dismissal, including the
            // button click handled by ButtonClickListener; a missing flag reads as false and posts
            // nothing.
            EventBus.getDefault().post(UiHelper())
        }
    }

    override fun onResume() {
        super.onResume()
        val decorView = activity?.window?.decorView
        if (decorView != null) {
            // The blur is reapplied on every resume from the activity's decor view; if that view
            // is not a ViewGroup, the safe cast passes null to applyBlur.
            binding!!.ivBlur.applyBlur(decorView as? ViewGroup)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            // Disable cancel on touch outside
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            val window = dialog.window
            if (window != null) {
                // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content draw behind the status bar
                // while keeping insets stable, and the navigation bar is tinted to the activity
                // background.
                window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        )
                window.navigationBarColor = resources.getColor(Color2.activity_background, null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 33 the typed getParcelable overload is used, and older releases use the untyped
        // call; missing arguments leave dataInfo null and both text views empty.
        val dataInfo: AnnounceBean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("dataInfo", AnnounceBean::class.java)
        } else {
            arguments?.getParcelable("dataInfo")
        }
        binding!!.tvContent.text = dataInfo?.content
        binding!!.tvTitle.text = dataInfo?.title

        // Kind 0 makes ButtonClickListener dismiss this dialog and, for a closeApp action, exit
        // the process.
        binding!!.tvRecreate.setOnClickListener(
            ButtonClickListener(
                this,
                dataInfo,
                0
            )
        )
    }

    companion object {
        fun newInstance(info: AnnounceBean, hasNextNote: Boolean): AnnounceDialog {
            val fragment = AnnounceDialog()
            val args = Bundle()
            args.putParcelable("dataInfo", info)
            args.putBoolean("hasNextNote", hasNextNote)
            fragment.setArguments(args)
            return fragment
        }

        /** newInstance under the name the guide calls. */
        fun getInstance(info: AnnounceBean, hasNextNote: Boolean): AnnounceDialog = newInstance(info, hasNextNote)
    }
}
