/*
 * Starts CropActivity from a plain caller activity, with a 600x800 PNG in the cache. It then works
 * the CropFragment: picks each ratio row, rotates, and ends with done or cancel. The result comes
 * back only as a CropDoneEvent on the default EventBus, which the test collects into done while it
 * is registered.
 */
package com.example.aiart.plays

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.eventbus.CropDoneEvent
import com.ai.lib.model.Constants
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.clearFastClickGuard
import com.example.aiart.idleUntil
import com.example.aiart.ui.picture.CropActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.crop.CropFragment
import java.io.File
import java.time.Duration

/** The crop screen as the photo plays open it, with a photo the test makes. */
@RunWith(RobolectricTestRunner::class)
class CropTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in both tests.
     */
    private val done = ArrayList<CropDoneEvent>()
    @Subscribe fun onCrop(e: CropDoneEvent) { done += e }

    private fun photo(): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "chosen.png")
        file.outputStream().use { Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun openCrop(ratioIndex: Int): Pair<CropActivity, CropFragment> {
        TestServer.server
        val app = RuntimeEnvironment.getApplication()
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The intent that start sends from the caller is taken back and used to build the crop
        // activity by hand.
        CropActivity.start(caller, 1, photo(), ratioIndex, "test")
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        // Running the main looper lets the fragment transaction complete, so the lookup by the
        // "editFragment" tag finds the fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.findFragmentByTag("editFragment") as CropFragment
    }

    private fun click(root: View, id: Int) {
        clearFastClickGuard()
        root.findViewById<View>(id).performClick()
        // After each click the looper runs 600 ms of posted and delayed work, so the click's
        // effects show before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    @Test
    fun cropsAtEachRatioRotatesAndHandsTheFileBack() {
        EventBus.getDefault().register(this)
        val (activity, crop) = openCrop(0)
        val ratios = crop.recyclerView
        // Three ratio rows are expected. The loop taps each in order and ends on index 2, which is
        // the ratio the rotate steps start from.
        assertEquals(3, ratios.adapter!!.itemCount)
        for (i in 0 until ratios.adapter!!.itemCount) {
            ratios.measure(exactly(1080), exactly(300)); ratios.layout(0, 0, 1080, 300)   // lays out the rows again after each pick
            ratios.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            // Each tapped row must become selectedScale, compared by desc.
            assertEquals(crop.ratioList[i].desc, crop.selectedScale.desc)
        }
        click(crop.cropContainer, R.id.iv_rotation_left)   // 4:3 -> 3:4
        assertEquals("3:4", crop.selectedScale.desc)
        click(crop.cropContainer, R.id.iv_rotation_right)  // 3:4 -> 4:3
        assertEquals("4:3", crop.selectedScale.desc)
        click(crop.cropContainer, R.id.iv_done)
        // Done must both post the event and finish the screen.
        assertTrue(idleUntil { done.isNotEmpty() && activity.isFinishing })
        assertTrue(File(done[0].cropFilePath!!).isFile)
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun closingReturnsNothing() {
        EventBus.getDefault().register(this)
        // Opened on ratio index 1. Cancel must finish the screen without posting any
        // CropDoneEvent.
        val (activity, crop) = openCrop(1)
        click(crop.cropContainer, R.id.iv_cancel)
        assertTrue(activity.isFinishing)
        assertTrue(done.isEmpty())
        EventBus.getDefault().unregister(this)
    }
}
