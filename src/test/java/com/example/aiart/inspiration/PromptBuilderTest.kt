/*
 * The first test goes from the main screen's free-creation page to the prompt builder. There it
 * picks one word in each of two groups through the group dialogs, generates, and keeps the result
 * as a favourite. It then checks both the prompt handed back and the Room record. The second test
 * seeds Room directly and checks that the favourites tab lists the record. tappable and pick find
 * views by their shown text, so new wording in the layouts or in server data breaks them.
 */
package com.example.aiart.inspiration

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.result.freshDatabase
import com.example.aiart.room.AppDatabase
import com.example.aiart.tap
import com.example.aiart.ui.home.promptbuild.PromptBuildActivity
import com.example.aiart.visibleTexts
import app.history.PromptBuildFavorateRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The prompt builder, opened from the free-creation page of the inspiration tab: words picked per group build a prompt, kept as a favourite in Room. */
@RunWith(RobolectricTestRunner::class)
class PromptBuilderTest {

    /** The view showing [text] under this one, or the nearest of its parents that takes taps. */
    private fun View.tappable(text: String): View? {
        // Searches depth-first. A matching TextView ends the search at once, a group returns the
        // first hit among its children in child order, and any other view gives null.
        val shown: View = when {
            this is TextView && this.text.toString() == text -> this
            this is ViewGroup -> return (0 until childCount).firstNotNullOfOrNull { getChildAt(it).tappable(text) }
            else -> return null
        }
        // Walks from the matched text view upward, and the first view with a click listener is the
        // one to tap. first throws if neither the text view nor any parent has a listener.
        return generateSequence(shown) { it.parent as? View }.first { it.hasOnClickListeners() }
    }

    /** Opens the word group [group], picks [word] and saves the pick. */
    private fun pick(activity: PromptBuildActivity, group: String, word: String) {
        tap(activity.findViewById<View>(R.id.subject_child_recycler).tappable(group)!!)
        // This is the dialog the group tap opened. Its words may show after the dialog does, hence
        // the wait before looking one up to tap.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(settleUntil { dialog.window!!.decorView.tappable(word) != null })
        tap(dialog.window!!.decorView.tappable(word)!!)
        tap(dialog.findViewById(R.id.tv_save))
        // Waits for the dialog to close, so the next pick starts from the builder screen alone.
        settleUntil { !dialog.isShowing }
    }

    @Test
    fun pickedWordsBuildAPromptKeptAsAFavourite() {
        freshDatabase()
        // Committed synchronously before the main screen is built, so the screen can read the flag
        // when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("ai_art_sp", 0).edit().putBoolean("get_inspiration_finished", true).commit()
        val main = mainOnSecondTab(inspiration = true)
        main.findViewById<View>(R.id.tv_tab_free_creation).performClick()
        val page = main.findViewById<View>(R.id.fragment_free_creation)
        page.findViewById<EditText>(R.id.et_input_prompt).setText("a cat")
        tap(page.findViewById(R.id.tv_prompt_build))
        // The builder is built from the intent the main screen started, so it carries whatever the
        // free-creation page put into that intent.
        val activity = Robolectric.buildActivity(PromptBuildActivity::class.java, opened(main, PromptBuildActivity::class.java)).setup().get()
        assertTrue(settleUntil { visibleTexts(activity.window.decorView).containsAll(listOf("Portrait", "Subject", "Lighting")) })
        // The words come with the depth-3 tree, a request of its own that may end after the groups show.
        assertTrue(settleUntil { !activity.mViewModel.subjectTreeDepth3.value.isNullOrEmpty() })
        pick(activity, "Subject", "cat")
        pick(activity, "Lighting", "neon")
        tap(activity.findViewById(R.id.generate_button))
        assertTrue(settleUntil { ShadowDialog.getLatestDialog().findViewById<View>(R.id.favorite_button)?.visibility == View.VISIBLE })
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.favorite_button))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.use_button))
        // The prompt handed back joins the picked words with commas, in pick order.
        assertEquals("cat,neon", shadowOf(activity).resultIntent.getStringExtra("promptString"))
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        // The favourite may be written after the taps return, so Room is polled through the
        // suspend getAll until a record with this exact wordsSort appears.
        assertTrue(settleUntil { runBlocking { db.getFavorateDao().getAll() }.any { it.wordsSort == "neon:1.0," } })
    }

    @Test
    fun theFavouritesTabShowsTheFavouritesKeptInRoom() {
        TestServer.server
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        runBlocking {
            // Seeded in Room directly, without going through the builder, so the tab's list comes
            // only from this record.
            db.getFavorateDao().insertRecord(PromptBuildFavorateRecord("portrait", "1699963200000", "{}", "neon:1.0", "neon:1.0,"))
        }
        val activity = Robolectric.buildActivity(PromptBuildActivity::class.java).setup().get()
        settleUntil { "Portrait" in visibleTexts(activity.window.decorView) }
        activity.findViewById<View>(R.id.favorate_tab).performClick()
        // The asserted prefix is how the tab shows this record's time field.
        assertTrue(settleUntil { visibleTexts(activity.window.decorView).any { it.startsWith("11/14 2023") } })
    }
}
