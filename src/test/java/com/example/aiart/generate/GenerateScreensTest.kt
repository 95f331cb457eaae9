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

/** Issue 26: the generating screen's own error view, and the create screen's all-styles sheet. */
@RunWith(RobolectricTestRunner::class)
class GenerateScreensTest {

    @Test
    fun aServerRefusalShowsItsMessageAndItsOkClosesTheScreen() {
        loggedIn()
        TestServer.server.failNext("/aiart/imgart/generate/drawimage", 9002, "generation times used up")
        val intent = Intent(RuntimeEnvironment.getApplication(), GeneratingActivity::class.java).putExtra("prompt", "a red fox")
        val generating = Robolectric.buildActivity(GeneratingActivity::class.java, intent).setup().get()
        assertTrue(settleUntil { generating.binding.tvContent.text.toString() == "generation times used up" })
        touch(generating.binding.tvOk)
        assertTrue(generating.isFinishing)
    }
}
