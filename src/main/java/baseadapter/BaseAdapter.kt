/*
 * Adapts a list to one row layout per item. Each new holder gets ItemAdapter's click hook once, at
 * creation rather than on every bind. Binding passes the item at that position to the subclass's
 * convert.
 */
package baseadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import base.ItemAdapter
import baseholder.ViewHolder

/** A list of one row layout: subclasses fill each row in [convert]. */
abstract class BaseAdapter<T>(
    protected val context: Context,
    private val layoutId: Int,
    var datas: List<T>,
) : ItemAdapter<ViewHolder>() {

    abstract fun convert(holder: ViewHolder, t: T, position: Int)

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated without attaching because the RecyclerView adds it itself. The
        // holder keeps the context for use in convert.
        val holder = ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false))
        bindItemClick(holder)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes datas directly, so it must be below getItemCount, which is
        // datas.size.
        convert(holder, datas[position], position)
    }
}
