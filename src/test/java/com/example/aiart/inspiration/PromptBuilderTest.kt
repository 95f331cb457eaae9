package com.example.aiart.inspiration

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.ai.lib.base.BaseApplication
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.room.AppDatabase
import com.example.aiart.ui.home.promptbuild.PromptBuildActivity
import com.example.aiart.visibleTexts
import app.history.PromptBuildFavorateRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The prompt builder on the server stand-in: its subjects and word groups, and the favourites kept in Room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PromptBuilderTest {

    @Test
    fun theBuilderListsTheSubjectsAndTheWordGroupsOfTheFirst() {
        TestServer.server
        val activity = Robolectric.buildActivity(PromptBuildActivity::class.java).setup().get()
        assertTrue(settleUntil {
            visibleTexts(activity.window.decorView).containsAll(listOf("subject", "lighting", "subject ideas"))
        })
    }

    @Test
    fun theFavouritesTabShowsTheFavouritesKeptInRoom() {
        TestServer.server
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        runBlocking {
            db.getFavorateDao().insertRecord(PromptBuildFavorateRecord("subject", "1699963200000", "{}", "neon:1.0", "neon:1.0,"))
        }
        val activity = Robolectric.buildActivity(PromptBuildActivity::class.java).setup().get()
        settleUntil { "subject" in visibleTexts(activity.window.decorView) }
        activity.findViewById<View>(R.id.favorate_tab).performClick()
        assertTrue(settleUntil { visibleTexts(activity.window.decorView).any { it.startsWith("11/14 2023") } })
    }
}
