/*
 * Follows the screens the result screen opens. resultScreen and subscriberResultScreen produce a
 * result for a given prompt. Edit prompt opens CreateArtworkActivity, or CreateArtworkV1Activity
 * when the inspiredPageAbTest preference names the self-creation page; both must carry the prompt
 * over and send it on to GeneratingActivity. A subscriber's tap on a picture opens
 * ArtPicViewActivity with the high-resolution picture visible. Each test starts with freshDatabase
 * and ends by resetting billing and user info.
 */
package com.example.aiart.result

import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.R
import com.example.aiart.idleUntil
import com.example.aiart.inspiration.opened
import com.example.aiart.tap
import com.example.aiart.ui.creation.CreateArtworkActivity
import com.example.aiart.ui.creation.CreateArtworkV1Activity
import com.ai.lib.model.Constants
import android.widget.EditText
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.result.ArtPicViewActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import generation.adapter.GenerationPicAdapter
import generation.adapter.HighResPicAdapter
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The screens the result screen opens, edit prompt's create screen and a subscriber's full-size picture. */
@RunWith(RobolectricTestRunner::class)
class OpenedFromResultTest {

    @Before
    fun setUp() = freshDatabase()

    @After
    fun unpaid() {
        // These resets run after every test, pass or fail, so a subscriber set up in one test
        // cannot affect the next.
        BillingClient.testReset()
        AppGlobal.userInfo = UserInfo()
    }

    @Test
    fun editPromptOpensTheCreateScreenThatGeneratesAgain() {
        val result = resultScreen("a misty harbour")
        tap(result.binding!!.tvEditPrompt)
        // nextScreen returns the intent the tap started. Building the create screen from it shows
        // exactly what the result screen handed over.
        val create = Robolectric.buildActivity(CreateArtworkActivity::class.java, nextScreen(result)).setup().get()
        // The free-creation page sits in the fragment_free_creation container as a
        // GenerateV2Fragment.
        val page = create.supportFragmentManager.findFragmentById(R.id.fragment_free_creation) as GenerateV2Fragment
        assertEquals("a misty harbour", page.binding.topPromptContainer.etInputPrompt.text.toString())
        // Generate must already be enabled with the carried prompt, without any typing.
        assertTrue(page.binding.stylesAndWanFaContainer.llGenerate.isEnabled)
        tap(page.binding.stylesAndWanFaContainer.llGenerate)
        // opened returns the GeneratingActivity intent started from create, or null, so a missing
        // start fails the equality check.
        assertEquals("a misty harbour", opened(create, GeneratingActivity::class.java)?.getStringExtra("prompt"))
    }

    @Test
    fun underTheInspiredPageTestEditPromptOpensFreeCreationThatGenerates() {
        val result = resultScreen("a quiet harbour")
        // commit writes the preference synchronously, so the value is stored before the tap. It
        // selects the V1 create screen.
        result.getSharedPreferences("ai_art_sp", 0).edit().putString("inspiredPageAbTest", Constants.bugTag_selfcreation_page_200).commit()
        tap(result.binding!!.tvEditPrompt)
        val create = Robolectric.buildActivity(CreateArtworkV1Activity::class.java, nextScreen(result)).setup().get()
        // In this variant the page is found by view ids instead of through a typed fragment
        // binding.
        val page = create.findViewById<View>(R.id.fragment_free_creation)
        assertEquals("a quiet harbour", page.findViewById<EditText>(R.id.et_input_prompt).text.toString())
        tap(page.findViewById(R.id.tv_generate))
        assertEquals("a quiet harbour", opened(create, GeneratingActivity::class.java)?.getStringExtra("prompt"))
    }

    @Test
    fun subscriberTapsAPictureAndSeesItFullSize() {
        val result = subscriberResultScreen("a golden gate")
        // ViewPager2's first child is its internal RecyclerView, which holds the pages.
        val pager = result.binding!!.vpDetail.getChildAt(0) as RecyclerView
        // A view holder exists only after layout, so the test waits for one before tapping.
        idleUntil { pager.findViewHolderForAdapterPosition(0) != null }
        tap((pager.findViewHolderForAdapterPosition(0) as GenerationPicAdapter.PicViewHolder).imageView)
        val view = Robolectric.buildActivity(ArtPicViewActivity::class.java, opened(result, ArtPicViewActivity::class.java)).setup().get()
        val pics = (view.binding!!.secondView as ViewPager2).getChildAt(0) as RecyclerView
        // The ?. chain keeps the condition false while the holder is missing instead of throwing.
        // The wait succeeds once the photo view is visible.
        assertTrue(idleUntil { (pics.findViewHolderForAdapterPosition(0) as HighResPicAdapter.HighResViewHolder?)?.photoView?.visibility == View.VISIBLE })
    }
}
