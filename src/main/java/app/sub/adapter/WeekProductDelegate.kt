/*
 * Binds the row for any subscription product that is neither an expiration of 365 nor lifetime.
 * The row background comes from the list view's uiStyle, and store details looked up by productId
 * fill the price line and the struck-through original price. The row counts as selected when the
 * list view's defaultProType equals the literal "weekly".
 */
package app.sub.adapter

import android.graphics.Paint
import android.text.Html
import android.view.ViewGroup
import android.widget.TextView
import com.ai.lib.billing.SubHelper
import com.ai.lib.model.SubGoodsUiStyle
import com.ai.lib.model.SubscriptionProductBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.comm.view.AICircleCheckBox
import com.example.aiart.ui.sub.lifeview.SubProductListView
import java.text.DecimalFormat
import listitem.ItemViewDelegate
import listitem.ViewHolder

class WeekProductDelegate(private val productListView: SubProductListView) :
    ItemViewDelegate<Any> {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        // This is the exact negation of the year delegate's test, so each item, null included, is
        // claimed by one of the two.
        val bean = item as SubscriptionProductBean?

        return !(bean?.expiration == 365 || bean?.isLifeTime == true)
    }

    override fun getLayoutId(): Int {
        return R.layout.list_item_product_week
    }

    override fun bindViewHolder(holder: ViewHolder, item: Any, position: Int) {
        val bean = item as SubscriptionProductBean
        val layout = holder.getView<ViewGroup>(R.id.ll_week)

        // Styles other than gold and default leave the background as it was.
        when (productListView.uiStyle) {
            SubGoodsUiStyle.UI_STYLE_GOLD -> layout.setBackgroundResource(R.drawable.selector_sub_list_gold)
            SubGoodsUiStyle.UI_STYLE_DEFAULT -> layout.setBackgroundResource(R.drawable.selector_32_e5e5e5_442ddf_stoke)
            else -> {}
        }

        val product = SubHelper.getSparkProduct(bean.productId)

        // Without product details, only the background is updated.
        if (product != null) {
            (holder.getView<TextView>(R.id.tv_weekOriPrice))?.paint?.flags =
                Paint.STRIKE_THRU_TEXT_FLAG

            // With a free trial, the text is parsed from HTML that holds the trial length and the
            // price. Otherwise it is the price plus the per-week suffix.
            if (bean.freeTrial == 1) {
                holder.getView<TextView>(R.id.tv_week_price).text =
                    Html.fromHtml(
                        AppGlobal.application.getString(R.string.week_price_frial,
                            bean.freeTrialExpiration,
                            product.formattedPrice)
                    )
            } else {
                holder.getView<TextView>(R.id.tv_week_price).text =
                    product.formattedPrice + AppGlobal.application.getString(R.string.every_week)
            }


            //计算各项价格
            if (bean.extJson?.discountRate != 1f) {
                val ratio = bean.extJson?.discountRate ?: 2f
                var priceOri = product.priceAmountMicros * ratio / (1000 * 1000)
                val pSort = DecimalFormat("#.00").format(priceOri)
                holder.getView<TextView>(R.id.tv_weekOriPrice).text =
                    SubHelper.getPriceSymbol(product.formattedPrice) + pSort
                holder.setVisible(R.id.tv_weekOriPrice, true)
            } else {
                holder.setVisible(R.id.tv_weekOriPrice, false)
            }

            val select = productListView.defaultProType == "weekly"
            holder.setSelected(R.id.ll_week, select)
            holder.getView<AICircleCheckBox>(R.id.check_week).setChecked(select)
            holder.setSelected(R.id.tv_week_price, select)
            holder.setSelected(R.id.tv_week_title, select)
        }
    }
}
