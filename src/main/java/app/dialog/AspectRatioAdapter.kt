/*
 * Binds a list of AspectRatio entries to RecyclerView rows. Each row shows the ratio text with a
 * 24dp icon at its start and a circular check box that mirrors isCheck. A click on a row's
 * container goes through an AspectRatioClickListener that captures the listener, position and item
 * at bind time, so assigning listener only affects rows bound afterwards.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import com.ai.lib.model.AspectRatio
import com.ai.lib.utils.AppGlobal
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.AICircleCheckBox

class AspectRatioAdapter(
    val aspectRatios: ArrayList<AspectRatio>,
    context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When null, rows still take clicks, but the click listener forwards nothing.
     */
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            Layout.dialog_aspect_ration_item,
            parent,
            false
        )
        return AspectRatioViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates AspectRatioViewHolder instances.
        holder as AspectRatioViewHolder

        val aspectRatio = aspectRatios[position]
        val listener = listener
        holder.ratioText.text = aspectRatio.ratio
        // The theme-less getDrawable(Int) overload is used, so resId must name a drawable
        // resource.
        val iconWH = AppGlobal.application.resources.getDrawable(aspectRatio.resId)

        // 24dp converted to pixels
        val widthPixels = (AppGlobal.application.resources.displayMetrics.density * 24.0f + 0.5f).toInt()
        // The icon is square, so height repeats the width formula. Adding 0.5 before truncating
        // rounds to the nearest pixel: density 1.33 gives 31.92 + 0.5 = 32.42, which becomes 32.
        val heightPixels = (AppGlobal.application.resources.displayMetrics.density * 24.0f + 0.5f).toInt()

        // setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
        // would have no size.
        iconWH.setBounds(0, 0, widthPixels, heightPixels)

        holder.ratioText.setCompoundDrawables(iconWH, null, null, null)
        // Both states are set explicitly because recycled holders may still show the previous
        // row's check.
        if (aspectRatio.isCheck) {
            holder.checkBox.setChecked(true)
        } else {
            holder.checkBox.setChecked(false)
        }
        // The position is fixed at bind time; it stays correct only while the list is changed
        // together with matching notify calls.
        holder.container.setOnClickListener(
            AspectRatioClickListener(
                listener,
                position,
                aspectRatio
            )
        )
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: Any)
    }

    override fun getItemCount() = aspectRatios.size

    /**
     * Each view is looked up once per holder and reused on every rebind.
     */
    class AspectRatioViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val ratioText: TextView = itemView.findViewById(ViewIds.tv_aspect_ratio_item)
        val checkBox: AICircleCheckBox = itemView.findViewById(ViewIds.tv_aspect_ratio_checkbox)
        val container: RelativeLayout = itemView.findViewById(ViewIds.rl_choose_aspect_ratio)
    }
}
