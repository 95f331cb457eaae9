package com.example.aiart.onboarding

import com.example.aiart.MainActivity
import com.example.aiart.TestServer
import com.example.aiart.generate.loggedIn
import com.example.aiart.idleUntil
import com.example.aiart.sub.nextScreen
import com.example.aiart.tap
import com.example.aiart.ui.BaseRiskActivity
import com.example.aiart.ui.dialog.RiskDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.result.ImageGenerationResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.example.aiart.freshProcess
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The content-risk warning: a generation the server's content check flags is warned about back on the main screen. */
@RunWith(RobolectricTestRunner::class)
class RiskWarningTest {
    @Before
    fun fresh() = freshProcess()

    @Test
    fun flaggedGenerationShowsTheWarningOnTheMainScreen() {
        TestServer.server.setFlaggedWord("bloody")
        // One poll keeps the generating screen from waiting through the three polls that finally
        // restores.
        TestServer.server.setPollsToFinish(1)
        try {
            loggedIn()
            val create = Robolectric.buildActivity(CreateArtworkFromTextActivity::class.java).setup().get()
            create.binding!!.etPrompt.setText("a bloody battle")
            tap(create.binding!!.tvGenerate)
            // Robolectric records started intents without launching them, so each next screen is
            // built here from the intent the previous one asked for.
            val generating = Robolectric.buildActivity(GeneratingActivity::class.java, nextScreen(create)).setup().get()
            assertEquals(ImageGenerationResultActivity::class.java.name, nextScreen(generating)?.component?.className)
            // The warning is expected on a newly built MainActivity, not on the result screen.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertTrue(idleUntil { main.supportFragmentManager.fragments.any { it is RiskDialogFragment } })
            val warning = main.supportFragmentManager.fragments.first { it is RiskDialogFragment }
            assertEquals("a bloody battle", warning.requireArguments().getString("prompt"))
        } finally {
            TestServer.server.setFlaggedWord(null)
            TestServer.server.setPollsToFinish(3)
            // pendingRiskInfo is static, so clearing it keeps this test's warning out of the next
            // test.
            BaseRiskActivity.pendingRiskInfo = null
        }
    }
}
