package com.example.aiart.inspiration

import android.view.View
import org.robolectric.RuntimeEnvironment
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

/** The prompt builder, opened from the free-creation page of the inspiration tab: its subjects and word groups, and the favourites kept in Room. */
@RunWith(RobolectricTestRunner::class)
class PromptBuilderTest {

    @Test
    fun theBuilderListsTheSubjectsAndTheWordGroupsOfTheFirst() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ai_art_sp", 0).edit().putBoolean("get_inspiration_finished", true).commit()
        val main = mainOnSecondTab(inspiration = true)
        main.findViewById<View>(R.id.tv_tab_free_creation).performClick()
        main.findViewById<View>(R.id.fragment_free_creation).findViewById<View>(R.id.tv_prompt_build).performClick()
        val activity = Robolectric.buildActivity(PromptBuildActivity::class.java, opened(main, PromptBuildActivity::class.java)).setup().get()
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
