/*
 * Shows a full-screen dialog, counts how many times it has been shown today in shared preferences,
 * and logs an analytics event chosen by the "from" argument. The view binding exists only between
 * onCreateView and onDestroyView. onResume blurs the host activity's decor view into the
 * background image once the view is available. The rate-us tap only dismisses, and that dismissal
 * is what triggers the close event.
 */
package com.example.aiart.ui.sub

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.m_2
import analytics.EventTracker
import databinding.DialogDiscordBinding
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.applyBlur
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.sub.fragment.SubCloseEvent
import java.util.Calendar

/**
 * Full-screen dialog that blurs the host activity behind its content and posts SubCloseEvent
 * whenever it is dismissed, so the subscription page behind it closes.
 */
class DiscordDialogFragment: DialogFragment() {
    private var _binding: DialogDiscordBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!
    /**
     * Reads the "from" argument once, on first access, and gives null when there are no arguments.
     */
    private val fromTagLazy: Lazy<String?> = lazy {
        arguments?.getString("from")
    }
    val fromTag: String?
        get() = fromTagLazy.value

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 0 is DialogFragment.STYLE_NORMAL. The style is set before super.onCreate so the dialog
        // created later uses the full-screen theme.
        setStyle(DEFAULT_CODE, common.R.style.Dialog_FullScreen)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDiscordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        gd.EventBus.getDefault().post(SubCloseEvent())
    }

    override fun onResume() {
        super.onResume()

        // If the fragment has no activity, it returns without blurring.
        val rootView = activity?.window?.decorView ?: return
        ViewUtils.setBlurRadius(binding.ivContentBlurBg, ViewUtils.dpToPx(12))
        binding.ivContentBlurBg.applyBlur(rootView as ViewGroup)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        dialog?.setCancelable(true)
        // Back can dismiss the dialog, but taps outside it cannot.
        dialog?.setCanceledOnTouchOutside(false)

        window?.run {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            navigationBarColor = resources.getColor(common.R.color.activity_background, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty listener makes the text clickable, so taps on it are consumed.
        binding.tvContent.setOnClickListener {  }
        binding.tvRateUs.setOnClickListener {


            dismiss()
        }

        val key = if(fromTag == "fromSub") {
            "Sub_close_discordpopup"
        } else {
            "Result_close_discordpopup"
        }
        EventTracker.track(key)
        // The show count is stored as "year/month/day=count" and restarts on a new day
        var sp =  AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        val value = sp.getString("discordShowCountToday", "")
        val split = value?.split("=")
        val dateSave = split?.get(0)
        // On first use the stored value is "", split gives [""], and get(1) throws, so the catch
        // falls back to "0".
        val countSave = try{ split?.get(1) ?: "0"} catch (e: Exception) {"0"}
        val gcS = Calendar.getInstance()
        val yeS = gcS.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March 5 gives month 2 in the saved key.
        val moS = gcS.get(Calendar.MONTH)
        val dayS = gcS.get(Calendar.DAY_OF_MONTH)
        val date = "$yeS/$moS/$dayS"

        // For example, a stored "…/2/5=3" read on the same day gives 4. Any other stored date
        // restarts the count at 1.
        val cote = if(dateSave == date) {
            1 + (countSave?.toIntOrNull() ?: 0)
        } else {
            1
        }

        val dis = "$date=${cote}"
        // Passes the new "date=count" string with the same preference file name and key that were
        // read above.
        m_2.d(AppGlobal.application, "ai_art_sp", Context.MODE_PRIVATE, "discordShowCountToday", dis)
    }



}
