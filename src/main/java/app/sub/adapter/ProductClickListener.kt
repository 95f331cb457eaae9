/*
 * Handles taps in the subscription product list. The tapped item's plan flags set the list view's
 * defaultProType, the choice is reported through its callback, and the adapter is refreshed so
 * every row redraws its selected state.
 */
package app.sub.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.aiart.ui.sub.lifeview.DefaultSelProType
import com.example.aiart.ui.sub.lifeview.SubProductListView
import baseadapter.ItemAdapter

class ProductClickListener(private val productListView: SubProductListView) :
    ItemAdapter.OnItemClickListener {


    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // A position outside displayList yields null, and the tap is then ignored.
        val bean = productListView.displayList
            .withIndex()
            .firstOrNull { it.index == position }
            ?.value

        bean?.let {
            // Flags are checked in order: week, then year, then lifetime. An item with none of
            // them falls back to the yearly type.
            productListView.defaultProType = if (it.isWeek) {
                DefaultSelProType.Weekly.value
            } else if (it.isYear) {
                DefaultSelProType.Yearly.value
            } else {
                if (it.isLifeTime) {
                    DefaultSelProType.LifeTime.value
                } else {
                    DefaultSelProType.Yearly.value
                }
            }

            productListView.callback?.onItemSelected(it, true)
            // defaultProType is set before this full refresh, so each row rebinds against the new
            // choice.
            productListView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemLongClick(
        view: View?,
        holder: RecyclerView.ViewHolder?,
        position: Int,
    ): Boolean {
        return true
    }


}
