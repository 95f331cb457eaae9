/*
 * Binds the row for yearly and lifetime subscription products. Background, badge and hint groups
 * follow uiStyle. Store details looked up by productId then drive the price line, an optional
 * per-week average, a struck-through original price and the discount labels. Selection compares
 * defaultProType with the yearly or lifetime type, depending on isLifeTime. The countdown digits,
 * taken from the list view's hours, minutes and seconds, are written only when the timer group is
 * still visible after every visibility rule has run.
 */
package app.sub.adapter

import android.graphics.Paint
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ai.lib.billing.SubHelper
import com.ai.lib.model.SubGoodsUiStyle
import com.ai.lib.model.SubscriptionProductBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.comm.view.AICircleCheckBox
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.sub.lifeview.DefaultSelProType
import com.example.aiart.ui.sub.lifeview.SubProductListView
import java.text.DecimalFormat
import kotlin.math.roundToInt
import listitem.ItemViewDelegate
import listitem.ViewHolder

class YearProductDelegate(private val productListView: SubProductListView)  :
    ItemViewDelegate<Any> {
    override fun isForViewType(item: Any?, position: Int): Boolean {
        // Matches an expiration of 365 or a lifetime item. A null item is not matched and goes to
        // the week delegate.
        val bean = item as SubscriptionProductBean?
        return bean?.expiration == 365 || bean?.isLifeTime == true
    }

    override fun getLayoutId(): Int {
        return R.layout.list_item_product_year
    }

    override fun bindViewHolder(holder: ViewHolder, item: Any, position: Int) {
        val bean = item as SubscriptionProductBean
        val layout = holder.getView<ViewGroup>(R.id.ll_year)
        // Gold shows the popular badge and the gold group with the configured vipProductText, and
        // hides the timer. Default does the reverse and clears the gold hint, so each of these
        // views is set in both branches.
        when (productListView.uiStyle) {
            SubGoodsUiStyle.UI_STYLE_GOLD -> {
                layout.setBackgroundResource(R.drawable.selector_sub_list_gold)
                ViewUtils.show(holder.getView(R.id.tv_mostPopular))
                holder.getView<TextView>(R.id.tvHintGold).text = AppGlobal.getConfigInfo().vipProductText
                ViewUtils.hide(holder.getView(R.id.timerGroup))
                ViewUtils.show(holder.getView(R.id.goldGroup))
            }
            SubGoodsUiStyle.UI_STYLE_DEFAULT -> {
                layout.setBackgroundResource(R.drawable.selector_32_e5e5e5_442ddf_stoke)
                ViewUtils.hide(holder.getView(R.id.tv_mostPopular))
                holder.getView<TextView>(R.id.tvHintGold).text = null
                ViewUtils.show(holder.getView(R.id.timerGroup))
                ViewUtils.hide(holder.getView(R.id.goldGroup))
            }
            else -> {}
        }

        val product = SubHelper.getSparkProduct(bean.productId)

        // Without product details, the row keeps only what the style block set.
        if (product != null) {
            holder.getView<TextView>(R.id.tv_yearOriPrice)?.paint?.flags =
                Paint.STRIKE_THRU_TEXT_FLAG

            holder.setText(R.id.tv_year_title, bean.productName)

            // An item routed here that is not isYear is shown as lifetime, even with an expiration
            // of 365.
            if (bean.isYear) {
                if (bean.freeTrial == 1) {
                    holder.getView<TextView>(R.id.tv_year_price)?.text =
                        Html.fromHtml(

                            AppGlobal.application.getString(R.string.year_price_frial,
                                bean.freeTrialExpiration,
                                product.formattedPrice)
                        )
                } else {
                    holder.setText(R.id.tv_year_price,
                        AppGlobal.application.getString(R.string.year_price, product.formattedPrice))
                }

                // This overrides the timer visibility chosen by the style block: hasLifeTime on
                // the list view hides the yearly row's timer.
                holder.getView<View>(R.id.timerGroup).visibility =
                    if (productListView.hasLifeTime) View.GONE else View.VISIBLE

                // The per-week average is left out for free trials and whenever hasLifeTime is
                // set.
                if (bean.freeTrial == 1 || productListView.hasLifeTime) {
                    holder.setText(R.id.tv_year_price_avg, "")
                    holder.setVisible(R.id.tv_year_price_avg, false)
                } else {
                    //年费折合每周价格
                    val priceFormat = product.formattedPrice
                    val priceMicros = product.priceAmountMicros
                    // Spreads the yearly price over 52 weeks. For example, 59990000 micros gives
                    // 59.99 / 52 = 1.1536, formatted with "#.##" as "1.15" after the currency
                    // symbol.
                    val amount = SubHelper.getPriceSymbol(priceFormat) + DecimalFormat("#.##").
                        format(priceMicros.toDouble() / 1000000 /52)

                    holder.setText(R.id.tv_year_price_avg, AppGlobal.application.getString(R.string.year_price_avg, amount))
                    holder.setVisible(R.id.tv_year_price_avg, true)
                }
            } else {
                holder.setText(R.id.tv_year_price,
                    AppGlobal.application.getString(R.string.lifttime_price, product.formattedPrice))
                // For lifetime rows, the timer shows only outside the gold style, again overriding
                // the style block.
                holder.getView<View>(R.id.timerGroup).visibility =
                    if (productListView.uiStyle == SubGoodsUiStyle.UI_STYLE_GOLD) View.GONE else View.VISIBLE
                holder.setVisible(R.id.tv_year_price_avg, false)
            }

            //计算各项价格
            if (bean.extJson?.discountRate != 1f) {
                val ratio = bean.extJson?.discountRate ?: 2f
                var priceOri = product.priceAmountMicros * ratio / (1000 * 1000)
                val pSort = DecimalFormat("#.00").format(priceOri)
                holder.setText(R.id.tv_yearOriPrice, SubHelper.getPriceSymbol(product.formattedPrice) + pSort)

                var discountRate = bean.extJson?.discountRate ?: 2f
                // The label shows how far the price sits below the original. A rate of 2 gives 1 /
                // 2 * 100 = 50, so "50%". A rate of 4 gives 25, so "75%".
                var discount = 1 / discountRate * 100
                var off = "${100 - discount.roundToInt()}%"
                holder.getView<TextView>(R.id.tv_discount_title)?.text =
                    String.format(AppGlobal.application.getString(R.string.discount), off)

                // The gold-style label gets the same text.
                holder.getView<TextView>(R.id.tv_discount_gold)?.text =
                    String.format(AppGlobal.application.getString(R.string.discount), off)
                holder.setVisible(R.id.tv_yearOriPrice, true)
                holder.setVisible(R.id.tv_discount_title, false)
            } else {
                holder.setVisible(R.id.tv_yearOriPrice, false)
                holder.setVisible(R.id.tv_discount_title, false)
            }

            // Lifetime and yearly rows share this delegate, so the type to compare with is picked
            // per item.
            val select = if (bean.isLifeTime) {
                DefaultSelProType.LifeTime.value == productListView.defaultProType
            } else {
                DefaultSelProType.Yearly.value == productListView.defaultProType
            }

            holder.setSelected(R.id.ll_year, select)
            holder.getView<AICircleCheckBox>(R.id.check_year).setChecked(select)
            holder.setSelected(R.id.tv_year_price, select)
            holder.setSelected(R.id.tv_yearOriPrice, select)
            holder.setSelected(R.id.tv_discount_title, select)
            holder.setSelected(R.id.tvHint, select)
            holder.setSelected(R.id.iv_gold, select)
            holder.setSelected(R.id.tv_titleGold, select)
            holder.setSelected(R.id.tvHintGold, select)
            // This is read after every visibility rule above, so it reflects the final state for
            // this item.
            val isTimer: Boolean = holder.getView<View>(R.id.timerGroup).visibility == View.VISIBLE
            if (isTimer) {
                // Each value below 10 gets a leading zero, so 5 hours shows as "05".
                holder.setText(R.id.tvHour,
                    if (productListView.hours < 10) '0'.toString() + productListView.hours.toString() else productListView.hours.toString())
                holder.setText(R.id.tvMin,
                    if (productListView.minutes < 10) '0'.toString() + productListView.minutes.toString() else productListView.minutes.toString())
                holder.setText(R.id.tvSec,
                    if (productListView.seconds < 10) '0'.toString() + productListView.seconds.toString() else productListView.seconds.toString())
            }

        }

    }
}
