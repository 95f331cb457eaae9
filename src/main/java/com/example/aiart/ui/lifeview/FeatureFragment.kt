/*
 * Shows one group of features as a four-column grid whose height is fixed from the "itemCountMax"
 * argument, built from the "featuresString" JSON argument parsed with gson. Item taps are posted
 * on EventBus, and whether an item is selected is read from the shared FeaturesView.selectedItems
 * set. The @Subscribe methods redraw rows when a selection is cancelled or all selections are
 * cleared. The view binding lives only between onCreateView and onDestroyView.
 */
package com.example.aiart.ui.lifeview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.ui.binding.LifeviewFeatureFragmentBinding
import com.ai.lib.network.server.response_model.FeatureClassBean
import com.ai.lib.network.server.response_model.FeatureClassItemBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.comm.view.ViewUtils
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.BaseViewModel

/**
 * 特征选择Fragment
 */
internal class FeatureFragment : BaseFragment<BaseViewModel>() {
    companion object {
        /**
         * Item宽度
         */
        @JvmField
        val ITEM_WIDTH =
            (AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .let {
                    // For example, with widthPixels 1080 and dp(62) returning 186, the width is
                    // (1080 - 186) / 4 = 223 px, since integer division drops the remainder.
                    val dm = DisplayMetrics()
                    it.defaultDisplay?.getMetrics(dm)
                    (dm.widthPixels - ViewUtils.dp(62)) / 4
                }
    }

    private var binding: LifeviewFeatureFragmentBinding? = null
    private var featureAdapter: FeatureItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate so the flag is already true when the base class's
        // onCreate runs; the @Subscribe methods below need that registration.
        registerEventBus = true
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.lifeview_feature_fragment, container, false)
        val ryFeatures = R.id.ry_features
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, ryFeatures)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ryFeatures))
        // The binding is built by hand, and it throws if ry_features is missing from the layout.
        binding = LifeviewFeatureFragmentBinding(view as ConstraintLayout, recyclerView)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; the adapter is kept.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val featuresString = arguments?.getString("featuresString")
        // The fallback of 1 applies only when arguments is null.
        val itemCountMax = arguments?.getInt("itemCountMax") ?: 1

        // A null or missing JSON string leaves the grid unset. Row count example: itemCountMax 10
        // gives 10 / 4 = 2 plus 1 for the remainder, so 3 rows.
        AppGlobal.gson.fromJson(featuresString, FeatureClassBean::class.java)?.featureList?.let { featureList ->
            val t = itemCountMax / 4 + if (itemCountMax % 4 > 0) 1 else 0
            //计算高度
            binding!!.recyclerView.layoutParams.height = (ITEM_WIDTH + ViewUtils.dp(10)) * t

            binding!!.recyclerView.layoutManager = GridLayoutManager(context, 4)
            binding!!.recyclerView.addItemDecoration(FeatureItemDecoration())
            featureAdapter = FeatureItemAdapter(featureList, ITEM_WIDTH, FeatureSelectionListener())
            binding!!.recyclerView.adapter = featureAdapter
        }
    }

    class FeatureItemDecoration : RecyclerView.ItemDecoration() {
        private val spacing = ViewUtils.dp(10)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The fourth column (position % 4 == 3, e.g. position 7) gets no right gap; every item
            // gets a bottom gap.
            outRect.right = if (parent.getChildAdapterPosition(view) % 4 == 3) 0 else spacing
            outRect.bottom = spacing
        }
    }

    class FeatureSelectionListener : FeatureItemListener {
        override fun onItemClick(item: FeatureClassItemBean) {
            // The Boolean in the pair tells subscribers a click (true) from an action (false).
            EventBus.getDefault().post(true to item)
        }

        override fun onItemAction(item: FeatureClassItemBean) {
            EventBus.getDefault().post(false to item)
        }

        override fun isItemSelected(item: FeatureClassItemBean): Boolean {
            return item in FeaturesView.selectedItems
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelSelectFeature(item: FeatureClassItemBean) {
        featureAdapter?.run {
            // indexOf is -1 when the item belongs to another group's list, so no row is redrawn.
            features.indexOf(item).let {
                if (it >= 0) {
                    notifyItemChanged(it)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clearAllFeature(item: ClearFeaturesEvent) {
        // Rebinds every row so each one asks isItemSelected again.
        featureAdapter?.notifyDataSetChanged()
    }
}
