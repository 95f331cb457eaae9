/*
 * Shows a full-screen sale popup built entirely from the arguments set in newInstance: two price
 * strings, a serialized SaleInfoBean and a downEnds flag. While its view exists, the fragment is
 * registered on the event bus and copies each TimerDownBean into the countdown labels. The buy tap
 * posts SubscribeProductEvent. Dismissal posts SaleDismissEvent only while the countdown has not
 * ended. downEnds switches between the countdown and the last-chance text, and it also picks the
 * analytics event name.
 */
package com.example.aiart.ui.sub

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import analytics.EventTracker
import databinding.DialogSubSaleBinding
import com.ai.lib.network.server.response_model.SaleInfoBean
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.TimerDownBean

class SubSaleFragment : DialogFragment() {
    private var _binding: DialogSubSaleBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * Create the fragment through this method, because onViewCreated and downEnds read only
         * these argument keys.
         */
        fun newInstance(info: SaleInfoBean, realPrice: String, showPrice: String, downEnds: Boolean): SubSaleFragment {
            return SubSaleFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("info", info)
                bundle.putString("showPrice", showPrice)
                bundle.putString("realPrice", realPrice)
                bundle.putBoolean("downEnds", downEnds)
                arguments = bundle
            }
        }
    }

    private val downEndsLazy: Lazy<Boolean> = lazy {
        // Falls back to false when there are no arguments or no "downEnds" key.
        arguments?.getBoolean("downEnds") ?: false
    }

    val downEnds: Boolean
        get() = downEndsLazy.value


    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(0, common.R.style.Dialog_FullScreen)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSubSaleBinding.inflate(inflater, container, false)
        // This registration pairs with the unregister in onDestroyView, so onEvent runs only while
        // the binding is non-null.
        gd.EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        gd.EventBus.getDefault().unregister(this)
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // When downEnds is true, dismissing the popup posts nothing.
        if(!downEnds) {
            gd.EventBus.getDefault().post(SaleDismissEvent())
        }
    }

    @gd.Subscribe
    fun onEvent(bean: TimerDownBean) {
        // Each tick overwrites the three labels with the hour, minute and second strings the bean
        // already holds.
        binding.tvHours.text = bean.leftH
        binding.tvMinute.text = bean.leftM
        binding.tvSecond.text = bean.leftS
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)

        window?.run {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            navigationBarColor = resources.getColor(R.color.navbar_color, null)
        }
    }

    @SuppressLint("Recycle")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvOriginalPrice.text = arguments?.getString("showPrice")
        val realPrice = arguments?.getString("realPrice")
        // A null realPrice leaves the sale text empty. Otherwise realPrice fills the
        // format_sale_sub resource.
        binding.tvSalePrice.text = if(realPrice == null) "" else String.format(getString(R.string.format_sale_sub, realPrice))

        // API 33 and above use the typed getSerializable. Older versions cast the result and get
        // null when it is missing or of another type.
        val bean = if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
            arguments?.getSerializable("info", SaleInfoBean::class.java)
        } else {
            arguments?.getSerializable("info") as? SaleInfoBean
        }

        // Without a bean, the background image and description keep their layout defaults.
        if(bean != null) {
            val requestManager = Glide.with(this)
            requestManager.load(bean.popupWinMedia).into(binding.ivBg)
            binding.tvDesc.text = bean.getDesc()
        }

        // INVISIBLE hides these views but keeps their space, so the layout does not shift between
        // the two modes.
        binding.countDownGroup.visibility = if(downEnds) View.INVISIBLE else View.VISIBLE
        binding.tvLastChance.visibility = if(downEnds) View.VISIBLE else View.INVISIBLE

        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvBuy.setOnClickListener {
            gd.EventBus.getDefault().post(SubscribeProductEvent())
        }
        binding.tvTerms.setOnClickListener {
        }
        binding.tvPrivacy.setOnClickListener {
        }

        // The event name matches whichever view the visibility switch above made visible.
        EventTracker.track(if(downEnds) "LastChancePopupShw" else "LimitedOfferPopupShw")
    }
}
