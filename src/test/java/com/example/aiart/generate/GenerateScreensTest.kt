/*
 * Checks two screens built under Robolectric against TestServer. The first is the generating
 * screen, which shows the server's refusal message and closes from its own error view. The second
 * is the create screen's all-styles sheet, whose picked style must reach the generating screen's
 * intent. Each step waits with settleUntil and acts through touch or tap before the next step
 * reads the UI, so the steps must run in order.
 */
package com.example.aiart.generate

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.inspiration.opened
import com.example.aiart.inspiration.settleUntil
import com.example.aiart.tap
import com.example.aiart.ui.creation.CreateArtworkActivity
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.inspiration.generate.StyleAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The generating screen's own error view, and the create screen's all-styles sheet. */
@RunWith(RobolectricTestRunner::class)
class GenerateScreensTest {

    @Test
    fun aServerRefusalShowsItsMessageAndItsOkClosesTheScreen() {
        loggedIn()
        // The next draw request fails with code 9002 and this message, which the screen must show
        // exactly.
        TestServer.server.failNext("/aiart/imgart/generate/drawimage", 9002, "generation times used up")
        val intent = Intent(RuntimeEnvironment.getApplication(), GeneratingActivity::class.java).putExtra("prompt", "a red fox")
        val generating = Robolectric.buildActivity(GeneratingActivity::class.java, intent).setup().get()
        assertTrue(settleUntil { generating.binding.tvContent.text.toString() == "generation times used up" })
        // The error view's ok button must finish the screen.
        touch(generating.binding.tvOk)
        assertTrue(generating.isFinishing)
    }

    @Test
    fun aStylePickedInTheAllStylesSheetIsTheOneGenerated() {
        loggedIn()
        val create = Robolectric.buildActivity(CreateArtworkActivity::class.java).setup().get()
        val page = create.supportFragmentManager.findFragmentById(R.id.fragment_free_creation) as GenerateV2Fragment
        assertTrue(settleUntil { !page.viewModel.styleList.value.isNullOrEmpty() })
        repeat(2) { touch(page.binding.guideMaskView) } // a new user's guide, tapped through
        // The wait's result is not asserted; the touch below needs the style option to be shown.
        settleUntil { page.binding.stylesAndWanFaContainer.optionTv.isShown }
        touch(page.binding.stylesAndWanFaContainer.optionTv)
        val sheet = page.tipDialog!!
        val grid = sheet.findViewById<RecyclerView>(R.id.rv)
        // Waits for the sheet's grid to lay out its second tile, the one picked.
        assertTrue(settleUntil { grid.findViewHolderForAdapterPosition(1) != null })
        val tile = grid.findViewHolderForAdapterPosition(1) as StyleAdapter.StyleViewHolder
        touch(tile.contentLayout)
        // Picking a tile closes the sheet.
        assertTrue(settleUntil { !sheet.isShowing })
        page.binding.topPromptContainer.etInputPrompt.setText("a fox in the snow")
        tap(page.binding.stylesAndWanFaContainer.llGenerate)
        // The generating screen must be started with the picked tile's code as its modelCode
        // extra.
        assertEquals(sheet.styleAdapter!!.items[1].code, opened(create, GeneratingActivity::class.java)?.getStringExtra("modelCode"))
    }
}
