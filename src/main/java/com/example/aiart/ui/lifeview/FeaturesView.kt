/*
 * Drives a features panel made of a horizontal row of feature classes (`FeatureTypeAdapter`) kept
 * in step with a `ViewPager2` of `FeatureFragment` pages, plus random/close and clear-all buttons.
 * The selection lives in the companion `selectedItems`, shared by every instance and page. It
 * changes through EventBus `Pair<Boolean, FeatureClassItemBean>` events, `removeItem` and
 * `clearSelected`. `setup` builds the class row that `setFeatureList`'s page callback drives.
 * `onCreate` and `onDestroy` register and unregister this object with EventBus, and each one
 * empties the shared selection.
 */
package com.example.aiart.ui.lifeview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ai.lib.network.server.response_model.FeatureClassBean
import com.ai.lib.network.server.response_model.FeatureClassItemBean
import com.ai.lib.network.server.response_model.FeaturesBean
import com.example.aiart.comm.view.ViewUtils
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.binding.FeaturesBinding

class FeaturesView(
    var binding : FeaturesBinding,
    var listener: FeatureClassListener?,
    val onCloseAction: Runnable?,
    val onClearAction: Runnable?
) : DefaultLifecycleObserver{
    /**
     * Ensures `onRefresh` fires once per drag gesture. The flag resets only when scrolling returns
     * to idle.
     */
    private var userScrolling = false
    private val logTag = "FeaturesView"
    internal var adapter: FeatureTypeAdapter? = null

    var featuresBean: FeaturesBean? = null

    /**
     * Swiping pages moves the class row's selection to the matching class.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            adapter?.selectPosition(position, false)
        }
    }
    /**
     * This is null when no `onClearAction` is given, so the clear-all views are then never
     * updated.
     */
    private val clearAllAction by lazy {
        onClearAction?.let {
            Runnable {
                // Both clear-all views are shown only while at least one item is selected.
                val vis = if(selectedItems.isEmpty()) View.GONE else View.VISIBLE
                binding.clearAllTv.visibility = vis
                binding.clearAllIv.visibility = vis
            }
        }
    }

    /**
     * Removes the item from the shared selection, refreshes its class in the row and posts the
     * bare item on EventBus.
     */
    internal fun removeItem(item: FeatureClassItemBean) {
        selectedItems.remove(item)
        adapter?.selectByFeature(item)
        EventBus.getDefault().post(item)
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun clearSelected() {
        selectedItems.clear()
        adapter?.notifyDataSetChanged()
        EventBus.getDefault().post(FeaturesClearedEvent())
    }

    /**
     * Returns a snapshot list in selection order, because the backing set is a `LinkedHashSet`.
     */
    fun getSelectedItems(): List<FeatureClassItemBean> = selectedItems.toList()

    fun getSelectedFeatures(): List<FeatureClassItemBean> = getSelectedItems()

    fun setup(context : Context){
        binding.featuresTypeRv.addItemDecoration(ItemSpacing())
        binding.featuresTypeRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // On a class tap, the listener is told first, then the row scrolls one past the tapped
        // class toward the edge, then the pager jumps there without animation. Example: with
        // classes 0 to 6 visible, middle is 3. Tapping 1 scrolls to 0, and tapping 5 scrolls to
        // min(itemCount-1, 6).
        adapter = FeatureTypeAdapter(emptyList(), selectedItems){ index , data, selfSelect ->
            listener?.onClassSelected(data, selfSelect)
            val itemCount = binding.featuresTypeRv.adapter!!.itemCount
            val layoutManager: LinearLayoutManager =
                binding.featuresTypeRv.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
            val middle = (firstVisibleItemPosition + lastVisibleItemPosition) / 2
            if (index < middle) {
                binding.featuresTypeRv.scrollToPosition(max(0, index - 1))
            } else if (index > middle) {
                binding.featuresTypeRv.scrollToPosition(min(itemCount - 1, index + 1))
            }
            binding.viewPager.setCurrentItem(index,false)
        }
        binding.featuresTypeRv.adapter = adapter
        binding.featuresTypeRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Log.d(logTag, "onScrollStateChanged newState $newState")
                when(newState){
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        userScrolling = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if(!userScrolling){
                            userScrolling = true
                            listener?.onRefresh()
                        }
                    }
                }
            }
        })
        // The random button and label appear only when an `onCloseAction` is given, and tapping
        // the button runs that action.
        val v = onCloseAction?.let { View.VISIBLE } ?: View.GONE
        binding.randomIv.visibility = v
        binding.randomIv.setOnClickListener {
            onCloseAction?.run()
        }
        binding.randomTv.visibility = v
        // With an empty selection, the tap goes to `onClearAction` instead.
        binding.clearAllIv.setOnClickListener {
            // When something is selected it is cleared through clearSelected and the clear-all
            // views are updated.
            if(selectedItems.isEmpty()) onClearAction?.run()
            else {
                clearSelected()
                clearAllAction?.run()
            }
        }
    }

    fun setFeatureList(featureList : List<FeatureClassBean>){
        // The pager's context must be a `FragmentActivity`, or this cast throws.
        binding.viewPager.adapter = (binding.viewPager.context as FragmentActivity).let{
            FeaturesViewPagerAdapter(it,featureList)
        }
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun featuresSelectedChange(itemSelected: Pair<Boolean,FeatureClassItemBean>) {
        Log.d(logTag, "test: $itemSelected")
        if(itemSelected.first){
            selectedItems.add(itemSelected.second)
            listener?.onItemTap(itemSelected.second)
            adapter?.selectByFeature(itemSelected.second)
        }else{
            selectedItems.remove(itemSelected.second)
            listener?.onItemRemove(itemSelected.second)
            adapter?.selectByFeature(itemSelected.second)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Since `selectedItems` is shared, this also empties the selection seen by any other live
        // instance.
        selectedItems.clear()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        selectedItems.clear()
        EventBus.getDefault().unregister(this)
    }

    internal class ItemSpacing : RecyclerView.ItemDecoration() {
        private val spacing: Int = ViewUtils.dp(12)
        /**
         * Every item, the last included, gets 12dp of right spacing.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.right = spacing
        }
    }

    companion object {
        internal val NONE: FeaturesView? = null
        // Selected items shared by every features page.
        val selectedItems: MutableSet<FeatureClassItemBean> = LinkedHashSet()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateClearAllStatus(data: ClearAllStatusEvent){
        clearAllAction?.run()
    }
}
