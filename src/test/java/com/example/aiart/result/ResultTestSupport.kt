package com.example.aiart.result

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.TestServer
import com.example.aiart.generate.loggedIn
import com.example.aiart.idleUntil
import com.example.aiart.room.AppDatabase
import com.example.aiart.sub.purchaseModel
import com.example.aiart.sub.subProduct
import com.example.aiart.sub.withSubPrices
import com.example.aiart.tap
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.aiart.ui.sub.vm.SubViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The next of the app's own screens [activity] started, once it has started one. */
fun nextScreen(activity: Activity, timeoutMs: Long = 20_000): Intent {
    var next: Intent? = null
    // nextStartedActivity removes the intent it returns, so each call takes one started screen.
    // The assert fails if none starts within timeoutMs, 20 s by default.
    assertTrue(idleUntil(timeoutMs) { next = shadowOf(activity).nextStartedActivity; next != null })
    return next!!
}

/** The app's database singleton outlives Robolectric's app of the previous test: open it anew. */
fun freshDatabase() {
    // Clearing the static INSTANCE field makes the next database access build a new one on this
    // test's app. It must run before anything in the test touches the database.
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
}

/** The create screen of a signed-in user, with [prompt] written in. */
fun createScreen(prompt: String): CreateArtworkFromTextActivity {
    loggedIn()
    val create = Robolectric.buildActivity(CreateArtworkFromTextActivity::class.java).setup().get()
    create.binding!!.etPrompt.setText(prompt)
    return create
}

/** The result screen a generation started from [create] ends on, as the generating screen opens it. */
fun resultOf(create: CreateArtworkFromTextActivity): ImageGenerationResultActivity {
    // One poll reports the generation as finished, so the generating screen moves on without
    // waiting through more polls.
    TestServer.server.setPollsToFinish(1)
    tap(create.binding!!.tvGenerate)
    // Each screen is built from the intent the one before it started, in order: create,
    // generating, result.
    val generating = Robolectric.buildActivity(GeneratingActivity::class.java, nextScreen(create)).setup().get()
    val result = Robolectric.buildActivity(ImageGenerationResultActivity::class.java, nextScreen(generating)).setup().get()
    // The result counts as shown only once its pager holds at least one item. A missing adapter
    // counts as zero.
    assertTrue(idleUntil { (result.pagerAdapter?.itemCount ?: 0) > 0 })
    return result
}

/** A finished generation of [prompt] on the result screen. */
fun resultScreen(prompt: String): ImageGenerationResultActivity = resultOf(createScreen(prompt))

/** The result screen of [prompt] for a user who then subscribes, with a purchase the test sets. */
fun subscriberResultScreen(prompt: String): ImageGenerationResultActivity {
    val result = resultScreen(prompt)
    // The server and the billing client both hold the purchase before subscribeProduct runs, so
    // the purchase flow finds it on both sides.
    TestServer.server.markPaid(AppGlobal.getUserId(), "aiart_weekly")
    BillingClient.testPurchase("aiart_weekly")
    withSubPrices(purchaseModel(SubViewModel::class.java)).subscribeProduct(subProduct("aiart_weekly"))
    assertTrue(idleUntil { AppGlobal.hasPaidProduct() })
    return result
}

/**
 * The FileProvider keeps the folders of the first app that asked, while Robolectric gives each
 * test new ones: forget them before a test shares a file.
 */
fun freshFileProvider() {
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}
