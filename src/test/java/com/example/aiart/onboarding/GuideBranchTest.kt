package com.example.aiart.onboarding

import com.ai.lib.model.Constants
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.sub.nextScreen
import com.example.aiart.tap
import com.example.aiart.ui.guide.FirstGuideActivity
import com.example.aiart.ui.guide.Guide313Activity
import com.example.aiart.ui.sub.activity.SubGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.fragment.app.Fragment
import com.example.aiart.idleUntil
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.freshProcess
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The first-run guide's continue goes where the newuser_guidance A/B group says (the paywall group is GuideContinueTest's). */
@RunWith(RobolectricTestRunner::class)
class GuideBranchTest {
    @Before
    fun fresh() = freshProcess()

    private fun continueInGroup(busTag: String): String? {
        // Set before the guide is built, so that its startup sees this group.
        TestServer.server.setSceneTag(Constants.sceneCode_newuser_guidance, busTag)
        try {
            val guide = Robolectric.buildActivity(FirstGuideActivity::class.java).setup().get()
            tap(guide.findViewById(R.id.tv_continue))
            return nextScreen(guide)?.component?.className
        } finally {
            // In finally, so that a failed assertion still clears the tag and the group does not
            // carry over to later tests on the same server.
            TestServer.server.setSceneTag(Constants.sceneCode_newuser_guidance, null)
        }
    }

    @Test
    fun welcomeGroupOpensTheSubscriptionGuide() {
        assertEquals(SubGuideActivity::class.java.name, continueInGroup(Constants.bugTag_new_user_welc_show))
    }

    @Test
    fun group313OpensThe313GuideWhosePagesEndAtThePaywall() {
        assertEquals(Guide313Activity::class.java.name, continueInGroup(Constants.bugTag_new_user_welc_show_313))
        val guide = Robolectric.buildActivity(Guide313Activity::class.java).setup().get()
        var shown: Fragment? = null
        repeat(3) {   // the terms, then two guide pages
            val before = shown
            // Waits for a top fragment other than the one tapped last, with its view created.
            // Comparing with before keeps the same fragment from being tapped twice.
            assertTrue(idleUntil { shown = guide.supportFragmentManager.fragments.lastOrNull(); shown != before && shown?.view != null })
            tap(shown!!.requireView().findViewById(R.id.tv_continue))
        }
        // After the third tap the guide is expected both to start the paywall and to finish
        // itself.
        assertEquals(ArtSubActivity::class.java.name, nextScreen(guide)?.component?.className)
        assertTrue(guide.isFinishing)
    }
}
