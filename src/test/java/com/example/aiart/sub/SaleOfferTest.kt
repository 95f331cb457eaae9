package com.example.aiart.sub

import ai.spark.net.buy.define.BuyType
import androidx.fragment.app.FragmentActivity
import com.ai.lib.base.BaseApplication
import com.ai.lib.model.Constants
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.SaleInfoBean
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.TestServer
import com.example.aiart.TimerDownBean
import com.example.aiart.idleUntil
import com.example.aiart.ui.sub.SubSaleFragment
import com.example.aiart.ui.sub.vm.HomepageSubViewModel
import com.example.aiart.visibleTexts
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 5: the limited-time offer: its dialog with both prices and the countdown, and buying it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SaleOfferTest {
    private fun saleInfo(): SaleInfoBean {
        var info: SaleInfoBean? = null
        val body = JsonRequestBody.ParamsBuilder().putString("userId", AppGlobal.getUserId()).build().toRequestBody()
        request({ RequestServerApiInterface.api.queryTimeLimitProduct(body) }, { info = it })
        idleUntil { info != null }
        return info!!
    }

    @Test
    fun offerDialogShowsPricesAndCountdown() {
        signedIn()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SubSaleFragment.newInstance(saleInfo(), "$9.99", "$19.98", false)
        dialog.show(activity.supportFragmentManager, null)
        idleUntil { dialog.dialog?.isShowing == true }
        EventBus.getDefault().post(TimerDownBean("23", "59", "58"))
        val texts = visibleTexts(dialog.requireDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("$19.98", "Now $9.99", "23", "59", "58")))
    }

    @Test
    fun paidOfferUnlocks() {
        val userId = signedIn()
        val product = saleInfo().product!!
        TestServer.server.markPaid(userId, product.productId)
        BillingClient.testPurchase(product.productId)
        val vm = purchaseModel(HomepageSubViewModel::class.java).apply { subFrom = Constants.SUB_FROM_LIMITED_OFFER }
        vm.queryGpProductList(BuyType.SUB, listOf(product.productId))
        idleUntil { vm.subProductsLoaded.value == true }
        vm.subscribeProduct(product)
        assertTrue(idleUntil { AppGlobal.hasPaidProduct() })
    }
}
