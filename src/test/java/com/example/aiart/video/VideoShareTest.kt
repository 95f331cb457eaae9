/*
 * Builds a stylized video result and taps share twice. As an unpaid user, the first tap must start
 * ArtSubActivity. The user is then made paid on the server with markPaid, on the billing client
 * with testPurchase and in the app through SubViewModel.subscribeProduct, and the test waits for
 * AppGlobal.hasPaidProduct(). With com.zhiliaoapp.musically installed, the second tap must show
 * the VideoFragment tagged shareDialog, holding the file the result is playing, and its TikTok
 * button must send an ACTION_SEND_MULTIPLE intent to that package.
 */
package com.example.aiart.video

import android.content.Intent
import android.content.pm.PackageInfo
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.result.freshFileProvider
import com.example.aiart.result.nextScreen
import com.example.aiart.sub.purchaseModel
import com.example.aiart.sub.subProduct
import com.example.aiart.sub.withSubPrices
import com.example.aiart.tap
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.sub.vm.SubViewModel
import com.example.aiart.ui.video.VideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video result's share: the paywall for an unpaid user, the share dialog and TikTok for a subscriber. */
@RunWith(RobolectricTestRunner::class)
class VideoShareTest {

    @Test
    fun aSubscribersShareHandsTheVideoToTikTok() {
        freshFileProvider()
        val fragment = stylizedVideoResult()
        val result = fragment.requireActivity()
        tap(fragment.binding.llShare)
        assertEquals(ArtSubActivity::class.java.name, nextScreen(result).component!!.className)

        TestServer.server.markPaid(AppGlobal.getUserId(), "aiart_weekly")
        BillingClient.testPurchase("aiart_weekly")
        withSubPrices(purchaseModel(SubViewModel::class.java)).subscribeProduct(subProduct("aiart_weekly"))
        assertTrue(idleUntil { AppGlobal.hasPaidProduct() })
        shadowOf(result.packageManager).installPackage(PackageInfo().apply { packageName = "com.zhiliaoapp.musically" })
        tap(fragment.binding.llShare)
        var dialog: VideoFragment? = null
        // dialog is reassigned on every try, so after the wait it holds the fragment whose binding
        // was found.
        assertTrue(idleUntil { dialog = result.supportFragmentManager.findFragmentByTag("shareDialog") as VideoFragment?; dialog?.binding != null })
        assertEquals(fragment.mViewModel.videoResultView!!.getCurrentPlayingLocalPath(), dialog!!.videoPath)
        tap(dialog!!.binding!!.btnTiktok)
        val share = nextScreen(result)
        assertEquals(Intent.ACTION_SEND_MULTIPLE to "com.zhiliaoapp.musically", share.action to share.`package`)
    }
}
