/*
 * Opens the create screen and waits for the style list it stores in preferences. It then starts
 * "all styles" from the create screen's request and taps the third style. Robolectric does not
 * carry results between activities, so the test delivers that activity's result back by hand. The
 * create screen's selected style must then be the tapped one.
 */
package com.example.aiart.inspiration

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.example.aiart.R
import com.example.aiart.result.createScreen
import com.example.aiart.tap
import com.example.aiart.ui.home.StyleAllActivity
import com.example.aiart.ui.home.adapter.StyleSelectAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The create screen's "all styles": a style chosen there becomes the create screen's style. */
@RunWith(RobolectricTestRunner::class)
class StyleAllTest {

    @Test
    fun aStyleChosenInAllStylesIsTheCreateScreensStyle() {
        val create = createScreen("a fox in the snow")
        val prefs = create.getSharedPreferences("ai_art_sp", 0)
        // Waits for the stored style list before opening the grid.
        assertTrue(settleUntil { !prefs.getString("ca_style_list", "").isNullOrEmpty() })
        tap(create.binding!!.tvSelectStyle)
        val request = shadowOf(create).nextStartedActivityForResult
        val all = Robolectric.buildActivity(StyleAllActivity::class.java, request.intent).setup().get()
        val grid = all.findViewById<RecyclerView>(R.id.select_style_recyclerview)
        settleUntil { grid.findViewHolderForAdapterPosition(2) != null }
        val chosen = grid.findViewHolderForAdapterPosition(2) as StyleSelectAdapter.StyleViewHolder
        // The style at position 2 must differ from the current one; otherwise the final assertion
        // would pass without the result doing anything.
        assertNotEquals(chosen.selectedPrompt!!.id, create.viewModel.selectedStyle.value?.id)
        tap(chosen.itemView)
        assertTrue(all.isFinishing)
        // Robolectric does not pass results between built activities. The intent that all-styles
        // set is therefore fed to the create screen under the original request.
        shadowOf(create).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(all).resultIntent)
        assertEquals(chosen.selectedPrompt!!.id, create.viewModel.selectedStyle.value?.id)
    }
}
