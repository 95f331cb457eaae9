package com.example.aiart.sub

import ai.spark.net.buy.define.BuyType
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ai.lib.billing.SubHelper
import com.ai.lib.manager.UserManager
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.ui.more.MoreFragment
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.sub.vm.SubViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID

/** A new device signed in on the server stand-in, with nothing bought in the billing stand-in. */
fun signedIn(): String {
    TestServer.server
    // Reset before signing in, so no purchase from an earlier test is owned.
    BillingClient.testReset()
    // clear() drops every stored value, including the earlier user. The random device id makes the
    // server see a new device.
    AppGlobal.getSp().edit().clear().putString("deviceId", "And.test-${UUID.randomUUID()}.aiart").commit()
    UserManager.deviceActivate()
    // Activation answers later, so this waits until a user id is stored.
    idleUntil { !AppGlobal.getUserId().isNullOrEmpty() }
    UserManager.queryUserInfo({ AppGlobal.setUserInfo(it) }, null, true)
    // User info counts as current once its uesrId matches the stored id.
    idleUntil { AppGlobal.userInfo.uesrId == AppGlobal.getUserId() }
    return AppGlobal.getUserId()!!
}

/** A screen holding the purchase model, connected to the store, with the product list and its prices. */
fun <T : SubViewModel> purchaseModel(type: Class<T>): T {
    // A plain FragmentActivity hosts the model, not the paywall.
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val vm = ViewModelProvider(activity)[type]
    vm.initSubViewModel(activity)
    vm.requestSubscriptionProductList(false)
    // productListLoaded stays null until the product list has answered.
    idleUntil { vm.productListLoaded.value != null }
    return vm
}

/**
 * Throws if SubHelper knows no product with this id.
 */
fun subProduct(id: String) = SubHelper.getSubscriptionProduct(id)!!

/** The model with the store's subscription prices loaded. */
fun <T : SubViewModel> withSubPrices(vm: T): T {
    vm.queryGpProductList(BuyType.SUB, vm.getSubProductIds())
    idleUntil { vm.subProductsLoaded.value == true }
    return vm
}

/** The screens a test opened, closed after it so that they stop hearing the app's events. */
private val opened = mutableListOf<ActivityController<out Activity>>()

/** Opens [type] as Android starts it from [intent]. */
fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

/** Closes the screens the test opened and forgets the user and store purchases it made, as later tests expect of a fresh install. */
fun forgetPurchases() {
    // runCatching lets every screen be closed, and the reset below still run, when one controller
    // fails to pause, stop or destroy.
    opened.forEach { runCatching { it.pause().stop().destroy() } }
    opened.clear()
    BillingClient.testReset()
    // An empty UserInfo replaces the user, not null.
    AppGlobal.userInfo = UserInfo()
}

/** MainActivity as the app opens it, on its More tab. */
fun moreTab(): MainActivity {
    val main = open(MainActivity::class.java)
    main.findViewById<View>(R.id.navigation_More).performClick()
    idleUntil { main.supportFragmentManager.fragments.any { it is MoreFragment && it.view != null } }
    return main
}

/** Starts the next of the app's screens [from] asked for, as Android would. */
fun nextScreen(from: Activity): Intent? {
    var next: Intent? = null
    // Skips intents aimed at other packages, and consumes them as it goes. Waits up to 20 s.
    idleUntil(20_000) { next = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.packageName == from.packageName }; next != null }
    return next
}

/** The paywall as the More tab's upgrade card opens it, once its products show with store prices. */
fun paywallFromMoreTab(): ArtSubActivity {
    val main = moreTab()
    tap(main.findViewById(R.id.ll_no_sub))
    val paywall = open(ArtSubActivity::class.java, nextScreen(main))
    // The product panel becomes visible once products and prices have loaded.
    idleUntil { paywall.findViewById<View>(R.id.cl_product)?.visibility == View.VISIBLE }
    return paywall
}

/** The paywall's product row holding the view [rowId] (R.id.ll_week: the weekly plan). */
fun productRow(paywall: Activity, rowId: Int): View =
    paywall.findViewById<RecyclerView>(R.id.sub_list_view).children.first { it.findViewById<View>(rowId) != null }

/** Buys [productId] on the paywall with a test-set purchase while its delivery fails once on the server. */
fun boughtOnPaywallButUndelivered(userId: String, productId: String = "aiart_weekly") {
    val paywall = paywallFromMoreTab()
    TestServer.server.markPaid(userId, productId)
    BillingClient.testPurchase(productId)
    // Only the next delivery fails. The purchase stays owned in billing.
    TestServer.server.failNext("/aiartpct/aiart/dlv")
    val deliveries = TestServer.server.hits("/aiartpct/aiart/dlv")
    tap(productRow(paywall, R.id.ll_week))
    tap(paywall.findViewById(R.id.tv_continue))
    // Waits until delivery was tried and the undelivered record was kept.
    idleUntil { TestServer.server.hits("/aiartpct/aiart/dlv") > deliveries && SubHelper.getUnDeliverSub() != null }
}
