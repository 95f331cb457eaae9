package com.example.aiart.ui.inspiration.generate

import com.ai.lib.network.server.response_model.StyleBean

/**
 * The style grid of the all-styles dialog: the style tiles of [StyleAdapter], reporting taps to a
 * [StyleSelectListener] with the dialog's analytics event name.
 */
class StyleListAdapter(items: List<StyleBean>, val eventName: String) : StyleAdapter(items, eventName) {

    interface StyleSelectListener {
        fun onStyleClick(position: Int, styleBean: StyleBean)

        fun onStyleClickWithEvent(position: Int, styleBean: StyleBean, eventName: String)
    }

    /**
     * Setting this also replaces the base adapter's listener with a wrapper: info-row taps reach
     * onStyleClick, delayed tile picks reach onStyleClickWithEvent. Null clears both.
     */
    var clickListener: StyleSelectListener? = null
        set(value) {
            field = value
            listener = value?.let { select ->
                object : StyleListener {
                    override fun onItemClick(position: Int, item: StyleBean) = select.onStyleClick(position, item)

                    override fun onItemAction(position: Int, item: StyleBean, action: String) =
                        select.onStyleClickWithEvent(position, item, action)
                }
            }
        }

    /** The dialog's name for the shown styles. */
    var dataList: List<StyleBean>
        get() = items
        set(value) {
            // Only the base adapter's items are replaced; no change notice is sent here.
            items = value
        }
}
