/*
 * Loads the AI tools list twice: first from the test server, then with the server's next home-page
 * query made to fail. The second view model is expected to show the same tool names as the first.
 */
package com.example.aiart.tools

import com.ai.lib.base.BaseApplication
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.tools.AiToolsVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The AI tools list: one entry per container, aimed at its first item; kept when the server fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AiToolsRulesTest {

    @Test
    fun eachToolTargetsTheFirstItemOfItsContainerAndSurvivesAFailure() {
        // This bare read only initialises the shared test server before the view model makes any
        // request.
        TestServer.server
        val vm = AiToolsVm().apply { getToolsList() }
        // The result of idleUntil is asserted, so a list that never reaches three entries fails
        // here.
        assertTrue(idleUntil { vm.toolsList.value?.size == 3 })
        assertEquals(listOf("cls_portrait_1", "cls_video_1"), vm.toolsList.value!!.take(2).map { it.targetCode })
        TestServer.server.failNext("/aiart/homePage/homePageInfoInitQuery")
        val cached = AiToolsVm().apply { getToolsList() }
        assertEquals(vm.toolsList.value!!.map { it.name }, cached.toolsList.value?.map { it.name })
    }
}
