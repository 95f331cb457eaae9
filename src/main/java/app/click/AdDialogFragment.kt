/*
 * Full-screen dialog that offers a rewarded video ad. Tapping the watch button passes the single
 * listener to VideoAdManager, then closes the dialog; tapping the remove button only closes it.
 * Titles and button texts come from the generate-popup config. If the ad button text ends in "%",
 * the dialog also shows how many free generations remain today, read from shared preferences. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package app.click

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.Layout
import com.example.aiart.comm.view.ViewUtils
import app.ui.binding.AdDialogBinding
import tracking.EventTracker
import unnamed.VideoAdManager

class AdDialogFragment : DialogFragment() {

    companion object {
        /**
         * Serves as both the ad type this dialog reports and the zero floor for free-count
         * arithmetic.
         */
        const val ZERO_VALUE = 0
    }

    /**
     * Non-null only while the view exists; the !! uses below rely on onCreateView having set it.
     */
    private var binding: AdDialogBinding? = null
    /**
     * Java callers see this setter as assignListener, while setListener below returns the fragment
     * for chaining.
     */
    var listener: AdDialogCallback? = null
        @JvmName("assignListener") set

    /** The same listener under the names the shared click dispatchers use. */
    var adListener: AdDialogCallback?
        get() = listener
        set(value) { listener = value }
    val callback: AdDialogCallback?
        get() = listener

    /** The kind of ad this dialog offers: the rewarded generation ad. */
    fun adType(): Int = ZERO_VALUE

    /** Shows the dialog; the generate screens call it by this short name. */
    fun i(manager: FragmentManager, tag: String?) = show(manager, tag)

    fun setListener(listener: AdDialogCallback): AdDialogFragment {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before the dialog is built, which is why it comes before
        // super.onCreate.
        setStyle(STYLE_NORMAL, res.Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
        EventTracker.logEvent("AdGeneratePopupSh")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(Layout.dialog_ad_v2, container, false)

        binding = AdDialogBinding.bind(root).apply {
            tvRemove.setOnClickListener(View.OnClickListener {
                dismiss()
            })

            tvWatch.setOnClickListener(View.OnClickListener {
                // The rewarded ad plays; the listener hears of its reward or that none could be
                // shown. The dialog is dismissed either way.
                VideoAdManager.instance.playVideoAd(requireActivity() as AppCompatActivity, listener, listener)
                dismiss()
            })
        }

        //匹配数据
        AppGlobal.getConfigInfo().generatePopupConfig?.let {
            // Runs only when the config has a popup section; otherwise the layout's default texts
            // stay.
            binding!!.tvTitle.text = it.theme
            binding!!.tvDesc.text =
                it.showText
            binding!!.tvHint.text = it.premiumButtonText

            // A trailing "%" marks that the free-count line should show. Example: "Watch ad%"
            // displays as "Watch ad" with the count visible, and a null text hides the count.
            val adButtonText = it.adButtonText
            // 是否有剩余免费次数 （true 有、false 0次）
            val haveFreeValue = adButtonText?.endsWith("%") == true
            // 更新按钮文案，移除特殊符号
            binding!!.tvWatch.text = adButtonText?.replace("%", "")

            if (haveFreeValue) {
                ViewUtils.setVisible(binding!!.tvCount)
                // Clamped to at least 1, so a config value of 0 still shows "0/1" and not "0/0".
                val total = Math.max(AppGlobal.getConfigInfo().dayFreeGenerateTimes, 1)
                val free = getRemainingFreeTimes()
                // Example: 3 daily free times with 1 ad watched shows "2/3".
                binding!!.tvCount.text = "$free/$total"

                binding!!.tag.visibility = if (free > ZERO_VALUE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                ViewUtils.setGone(binding!!.tvCount)
            }
        }

        return binding!!.root
    }

    private fun getRemainingFreeTimes(): Int {
        val total = Math.max(AppGlobal.getConfigInfo().dayFreeGenerateTimes, 1)
        val value = try {
            val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            // The stored value is split on "=" and the second piece is read, so "k=2" gives 2. An
            // empty or "="-less value throws on get(1) and falls back to 0 in the catch, and a
            // non-number gives 0 too.
            val split = sp.getString("watchAdCountToday", "")?.split("=")
            split?.get(1)?.toIntOrNull() ?: ZERO_VALUE
        } catch (e: Exception) {
            ZERO_VALUE
        }
        // Floored at zero: 3 allowed with 5 watched returns 0, not -2.
        return Math.max(total - value, ZERO_VALUE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to avoid holding stale
        // views.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Back press closes the dialog, but taps outside it do not.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let { win ->
            with(win) {
                // Lets the content lay out behind the status and navigation bars.
                decorView.systemUiVisibility =
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                navigationBarColor = resources.getColor(res.Color2.activity_background, null)
            }
        }
    }
}
