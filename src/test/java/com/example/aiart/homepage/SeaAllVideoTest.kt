/*
 * Opens SeaAllVideoActivity for one video category, using SeaAllActivity's extra keys, and waits
 * for three styles. It then lays the row out, taps the second style and checks the cover's video
 * and the adapter's selection. A final tap on generate must request the activity's own permission;
 * the test ends at that request and grants nothing.
 */
package com.example.aiart.homepage

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.BaseApplication
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.homepage.SeaAllActivity
import com.example.aiart.ui.homepage.SeaAllVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** See all of a video category: pick a style, then generate asks for the videos. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SeaAllVideoTest {

    @Test
    fun aTappedStylePlaysAndGenerateAsksForTheVideos() {
        TestServer.server
        val intent = Intent(RuntimeEnvironment.getApplication(), SeaAllVideoActivity::class.java)
            .putExtra(SeaAllActivity.KEY_CODE, "cls_video").putExtra(SeaAllActivity.KEY_NAME, "Video Styles")
        val activity = Robolectric.buildActivity(SeaAllVideoActivity::class.java, intent).setup().get()
        val row: RecyclerView = activity.vb.recycler
        assertTrue(idleUntil { row.adapter?.itemCount == 3 })
        // Measuring and laying out the row creates its child views, so `getChildAt(1)` has
        // something to return.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        row.layout(0, 0, 1080, 400)
        // Child 1 is adapter position 1, the second style, whose video name ends in 2.
        row.getChildAt(1).performClick()
        assertTrue(idleUntil { shadowOf(activity.vb.cover).videoPath?.contains("cls_video_2") == true })
        assertEquals(1, activity.videoAdapter.selectedPosition)
        activity.vb.tvGenerate.performClick()
        // Only the first entry of the last permission request is compared with
        // `activity.permission`.
        assertEquals(activity.permission, shadowOf(activity).lastRequestedPermission?.requestedPermissions?.first())
    }
}
