/*
 * Builds a result screen on a fresh database and file provider, registers a package named
 * com.zhiliaoapp.musically with Robolectric's package manager, and shows
 * ShareImgToVideoDialogFragment for the result's first picture. The test waits up to 90 000 ms for
 * the dialog's videoPath and requires that file to be non-empty. It then expects the TikTok button
 * to send an ACTION_SEND_MULTIPLE intent aimed at that package.
 */
package com.example.aiart.video

import android.content.Intent
import android.content.pm.PackageInfo
import com.example.aiart.idleUntil
import com.example.aiart.result.freshDatabase
import com.example.aiart.result.freshFileProvider
import com.example.aiart.result.nextScreen
import com.example.aiart.result.resultScreen
import com.example.aiart.tap
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A result's picture made into a slideshow by ffmpeg and shared to TikTok. */
@RunWith(RobolectricTestRunner::class)
class ShareSlideshowTest {

    @Test
    fun slideshowOfAResultIsMadeAndSharedToTikTok() {
        freshDatabase()
        freshFileProvider()
        val result = resultScreen("a slideshow of stars")
        shadowOf(result.packageManager).installPackage(PackageInfo().apply { packageName = "com.zhiliaoapp.musically" })
        val dialog = ShareImgToVideoDialogFragment.newInstance(result.viewModel, result.viewModel.picDataList[0], true)
        dialog.show(result.supportFragmentManager, "shareVideo")
        assertTrue(idleUntil(90_000) { dialog.videoPath != null })
        assertTrue(File(dialog.videoPath!!).length() > 0)
        tap(dialog.binding!!.btnTiktok)
        val share = nextScreen(result)
        // Action and package are compared as one Pair, so a failure reports both values together.
        assertEquals(Intent.ACTION_SEND_MULTIPLE to "com.zhiliaoapp.musically", share.action to share.`package`)
    }
}
