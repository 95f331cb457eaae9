/*
 * Drives the More tab and the About and Feedback screens under Robolectric, checking each row by
 * the screen or intent its click starts. moreTab builds MainActivity, clicks More in the bottom
 * bar, waits for MoreFragment's view and advances the clock. nextScreen skips intents aimed at
 * other packages. Each test starts some hours later than the one before, and tests pause a second
 * between taps, so the app's click guard, which remembers the last click across tests, lets each
 * click through. Tests that change shared state, the config or the next failing request, set it up
 * themselves.
 */
package com.example.aiart.events

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.webkit.RoboCookieManager
import android.webkit.ValueCallback
import android.widget.EditText
import android.widget.TextView
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.ai.lib.utils.AppGlobal
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.ConfigInfo
import com.example.aiart.sub.signedIn
import com.example.aiart.ui.history.HistoryActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.google.gson.Gson
import com.example.aiart.ui.more.AboutActivity
import com.example.aiart.ui.more.FeedbackActivity
import com.example.aiart.ui.more.MoreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The More tab, opened from MainActivity's bottom bar: every row (the ids are mislabelled, the listeners decide). */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {

    /**
     * The app kills its process in the cookie-removal callback; here the callback is kept, not run. It is
     * set for the whole run in robolectric.properties: a shadow of one class would give it a sandbox of its
     * own, with a second server stand-in whose address would then be the app's for every later class.
     */
    @Implements(CookieManager::class)
    class CookiesKeepCallback {
        companion object {
            val manager = object : RoboCookieManager() {
                // Passes null instead of the app's callback to the Robolectric cookie manager, so
                // cookies are still removed but the app's callback is never called.
                override fun removeAllCookies(callback: ValueCallback<Boolean>?) = super.removeAllCookies(null)
            }
            /**
             * Robolectric calls this in place of CookieManager.getInstance, so every caller in the
             * run gets the one manager above.
             */
            @JvmStatic @Implementation fun getInstance(): CookieManager = manager
        }
    }

    companion object { var testsRun = 0L }

    /** The app's click guard keeps its last click across tests while the test clock restarts: start later each time. */
    @Before
    fun laterThanEarlierTests() = ShadowSystemClock.advanceBy(Duration.ofHours(++testsRun))

    /** The user's pause between two taps, longer than the click guard's window. */
    private fun pause() = ShadowSystemClock.advanceBy(Duration.ofSeconds(1))

    /**
     * Touches the server first so the app's address is set before MainActivity starts; the closing
     * pause keeps the test's first tap past the click guard.
     */
    private fun moreTab(): MainActivity {
        TestServer.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_More).performClick()
        // The fragment can be added after the bottom-bar click returns, so this waits until
        // MoreFragment exists and has a view.
        assertTrue(idleUntil { main.supportFragmentManager.fragments.any { it is MoreFragment && it.view != null } })
        pause()
        return main
    }

    /**
     * The first intent started by main that targets this app, skipping system ones; it throws if
     * none was started.
     */
    private fun nextScreen(main: MainActivity): Intent =
        generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.packageName == main.packageName }

    @Test
    fun theHelpRowOpensAboutWithTheAppsVersion() {
        val main = moreTab()
        // ll_history is the row that opens AboutActivity; the intent it starts is used to build
        // the About screen.
        main.findViewById<View>(R.id.ll_history).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, nextScreen(main)).setup().get()
        assertEquals("V1.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun aboutsLogoTermsAndPrivacyOpenTheirPagesOutsideTheApp() {
        val main = moreTab()
        main.findViewById<View>(R.id.ll_history).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, nextScreen(main)).setup().get()
        // A pause before each click lets all three through the click guard, and each intent is
        // taken right after its click, so the list keeps the order logo, terms, privacy.
        val pages = listOf(R.id.iv_logo, R.id.ll_terms, R.id.ll_privacy).map {
            pause()
            about.findViewById<View>(it).performClick()
            shadowOf(about).nextStartedActivity
        }
        assertEquals(listOf(Constants.WEB_URL, Constants.URL_Terms, Constants.URL_Policy), pages.map { it.dataString })
        // No activity of this app answers any of the three intents, so each page opens outside it.
        assertTrue(pages.all { page -> about.packageManager.queryIntentActivities(page, 0).none { it.activityInfo.packageName == about.packageName } })
    }

    @Test
    fun deletingTheAccountClearsTheUserAndRelaunchesFromTheSplash() {
        val main = moreTab()
        main.findViewById<View>(R.id.ll_history).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, nextScreen(main)).setup().get()
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        // A known value in the app preferences, so the test can see the deletion clear them.
        prefs.edit().putString("tabIndex", "generate").commit()
        pause()
        about.findViewById<View>(R.id.ll_delete_about).performClick()
        // Runs the looper so the confirm dialog fragment is attached before its yes button is
        // looked up.
        shadowOf(about.mainLooper).idle()
        about.supportFragmentManager.fragments.first().requireView().findViewById<View>(R.id.tv_yes).performClick()
        // Waits for both the delAccount call to reach the server and the preference file to be
        // empty.
        assertTrue(idleUntil { TestServer.server.hits("/aiart/user/info/delAccount") > 0 && prefs.all.isEmpty() })
        // The relaunch is read from the application's shadow and only peeked, so it stays queued.
        val relaunch = idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className?.endsWith("SplashActivity") == true }
        assertTrue(relaunch)
    }

    @Test
    fun aDeletionTheServerRefusesKeepsTheUsersData() {
        // Makes the next delAccount request fail; the hit count taken next lets the test wait for
        // exactly that call.
        TestServer.server.failNext("/aiart/user/info/delAccount")
        val calls = TestServer.server.hits("/aiart/user/info/delAccount")
        // About is built on its own, with no intent from the More tab, since only the delete flow
        // is checked.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val prefs = about.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        prefs.edit().putString("tabIndex", "generate").commit()
        about.findViewById<View>(R.id.ll_delete_about).performClick()
        shadowOf(about.mainLooper).idle()
        about.supportFragmentManager.fragments.first().requireView().findViewById<View>(R.id.tv_yes).performClick()
        assertTrue(idleUntil { TestServer.server.hits("/aiart/user/info/delAccount") > calls })
        // Runs the looper half a second more so the failed response has been handled before the
        // checks.
        idleUntil(500) { false }
        // The stored tab is still there and the application started no activity, so nothing was
        // cleared or relaunched.
        assertEquals("generate", prefs.getString("tabIndex", null))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun theFeedbackRowOpensFeedbackWhichSendsTheDescriptionByMail() {
        val main = moreTab()
        // ll_rate_us is the row that opens FeedbackActivity.
        main.findViewById<View>(R.id.ll_rate_us).performClick()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, nextScreen(main)).setup().get()
        feedback.findViewById<EditText>(R.id.et_please_des).setText("The save button does nothing")
        pause()
        feedback.findViewById<View>(R.id.tv_submit).performClick()
        // The started intent carries the mail intent under EXTRA_INTENT, as a chooser does; the
        // mail text must begin with the typed description.
        val mail = shadowOf(feedback).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("The save button does nothing"))
    }

    @Test
    fun anEmptyFeedbackIsNotSent() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // No pause is needed before this tap: @Before has already moved the clock hours past any
        // earlier click.
        feedback.findViewById<View>(R.id.tv_submit).performClick()
        assertNull(shadowOf(feedback).nextStartedActivity)
        assertFalse(feedback.isFinishing)
    }

    @Test
    fun theArtworksRowOpensMyArtworks() {
        val main = moreTab()
        // ll_help_and_about is the row that opens HistoryActivity.
        main.findViewById<View>(R.id.ll_help_and_about).performClick()
        assertEquals(HistoryActivity::class.java.name, nextScreen(main).component!!.className)
    }

    @Test
    fun theRateAndShareRowsOpenThePlayStorePageAndTheShareSheet() {
        val main = moreTab()
        // ll_feedback opens this package's market details URI, aimed at the Play Store app.
        main.findViewById<View>(R.id.ll_feedback).performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals("market://details?id=" + main.packageName, store.dataString)
        assertEquals("com.android.vending", store.`package`)
        pause()
        // ll_help opens a send intent whose text ends with the same details path.
        main.findViewById<View>(R.id.ll_help).performClick()
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + main.packageName))
    }

    @Test
    fun theFollowRowsOpenTheConfiguredInstagramXAndTikTokPages() {
        val main = moreTab()
        // Waits for the server's config to load, so a late load cannot replace the config set
        // below, and keeps it to restore afterwards.
        idleUntil { AppGlobal.getConfigInfo().followConfig != null }
        val before = AppGlobal.getConfigInfo()
        // All three switches on, each with its own URL; Gson turns this JSON into the ConfigInfo
        // the rows read.
        val follow = """{"followConfig":{"instagramSwitch":1,"instagramUrl":"https://instagram.com/aiart","xSwitch":1,"xUrl":"https://x.com/aiart","tiktokSwitch":1,"tiktokUrl":"https://tiktok.com/@aiart"}}"""
        AppGlobal.setConfigInfo(Gson().fromJson(follow, ConfigInfo::class.java))
        try {
            val opened = listOf(R.id.ll_ins, R.id.ll_x, R.id.ll_tiktok).map {
                main.findViewById<View>(it).performClick()
                // Null when a click starts nothing, which makes the list comparison fail.
                shadowOf(main).nextStartedActivity?.dataString
            }
            assertEquals(listOf("https://instagram.com/aiart", "https://x.com/aiart", "https://tiktok.com/@aiart"), opened)
        } finally {
            // Restores the earlier config even if an assert fails, because AppGlobal keeps it for
            // the later tests in this JVM.
            AppGlobal.setConfigInfo(before)
        }
    }
}
