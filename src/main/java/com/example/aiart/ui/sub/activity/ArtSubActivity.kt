/*
 * Hosts the subscription page. Callers get a launch Intent from the companion's factory methods,
 * and every one of them goes through buildIntent. The activity copies those extras into the
 * arguments of a new ArtSubFragment placed in the content area. It does this on first setup in
 * initData and again on each onNewIntent, and each showing raises the subscription show count
 * stored in the ai_art_sp preferences. Finishing always reports RESULT_OK to a caller that started
 * it for a result.
 */
package com.example.aiart.ui.sub.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.core.util.h_2
import androidx.core.util.i_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.b_2
import androidx.fragment.app.c0_2
import androidx.navigation.m_2
import androidx.paging.s0_2

import com.ai.lib.base.BaseActivity
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.sub.fragment.ArtSubFragment
import com.example.loglib.AILog

import appcontext.ContextHolder
import viewmodel.BaseViewModel

class ArtSubActivity : BaseActivity<BaseViewModel>() {
    override fun initParams(savedInstanceState: Bundle?) {}

    override fun createObserver() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        Log.d("ArtSubActivityTag", "initView")
        // The ContextHolder assigned to s0_2.c wraps applicationContext rather than this activity.
        // It is set only while s0_2.c is still null, so an existing one is never replaced.
        if (s0_2.c == null) {
            s0_2.c = ContextHolder(applicationContext)
        }
        showSubFragment()
        trackSubpageView()
    }

    override fun finish() {
        // Every exit through finish() sets RESULT_OK, whatever happened on the page, so a caller
        // started for a result always sees OK. setResult has to come before super.finish() for the
        // result to be delivered.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onNewIntent(intent: Intent) {
        Log.d("ArtSubActivityTag", "onNewIntent")
        super.onNewIntent(intent)
        // Each new intent builds another ArtSubFragment under the same tag "sub" and adds another
        // show to subShowCount, so relaunching into a running instance counts as a separate show.
        showSubFragment()
        trackSubpageView()
    }

    /**
     * Arguments come from the activity's current intent. The three style strings and the code are
     * copied as they are, so an absent extra becomes null, and the free-try flag defaults to
     * false. A bare Intent therefore yields a fragment with every string null and free try off.
     */
    fun showSubFragment() {
        val fragment: Fragment = ArtSubFragment()
        val bundle = Bundle()
        bundle.putString(
            Constants.INTENT_KEY_OPEN_FROM,
            intent.getStringExtra(Constants.INTENT_KEY_OPEN_FROM)
        )
        bundle.putString(
            Constants.INTENT_KEY_CATEGORY,
            intent.getStringExtra(Constants.INTENT_KEY_CATEGORY)
        )
        bundle.putString(
            Constants.INTENT_KEY_STYLE,
            intent.getStringExtra(Constants.INTENT_KEY_STYLE)
        )
        bundle.putBoolean(
            Constants.INTENT_KEY_FILTER_FREE_TRY,
            intent.getBooleanExtra(Constants.INTENT_KEY_FILTER_FREE_TRY, false)
        )
        bundle.putString(Constants.INTENT_KEY_CODE, intent.getStringExtra(Constants.INTENT_KEY_CODE))
        fragment.arguments = bundle
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: c0_2 = b_2(fragmentManager)
        // The fragment goes into android.R.id.content, the activity's root content frame, under
        // the tag "sub". This activity sets no layout of its own.
        fragmentTransaction.h(android.R.id.content, fragment, "sub")
        fragmentTransaction.c()
        // Increment the stored count of subscription page shows
        m_2.f("getSharedIntPreferences  ", "subShowCount", AILog.tag("SpUtils"))
        // With nothing saved, the default 0 becomes 1; a stored 4 becomes 5. The mode argument 0
        // is Context.MODE_PRIVATE.
        val showCount = AppGlobal.appContext.getSharedPreferences("ai_art_sp", 0).getInt("subShowCount", 0) + 1
        i_2.f("setSharedIntPreferences  ", "subShowCount", "  ", showCount, AILog.tag("SpUtils"))
        h_2.d(AppGlobal.appContext, "ai_art_sp", 0, "subShowCount", showCount)
    }

    /**
     * Only startFrom starts the activity itself. The other methods return the Intent, so the
     * caller decides how to launch it, for example for a result.
     */
    companion object INTENT_FACTORY {
        /** title: the name of the style the paywall is opened for, standing in for firstStyle. */
        fun startFrom(
            context: Context,
            from: String,
            category: String? = null,
            firstStyle: String? = null,
            filterFreeTry: Boolean = false,
            code: String? = null,
            title: String? = null
        ) {
            // firstStyle wins when both are given. With firstStyle null and title "Portrait", the
            // STYLE extra is "Portrait".
            context.startActivity(buildIntent(context, from, category, firstStyle ?: title, filterFreeTry, code))
        }

        /**
         * Null extras are still put, so the keys exist with null values rather than being absent.
         * styleId is the code under the name the generate screens pass it by.
         */
        fun buildIntent(
            context: Context,
            from: String,
            category: String? = null,
            firstStyle: String? = null,
            filterFreeTry: Boolean = false,
            code: String? = null,
            styleId: String? = code
        ): Intent {
            val intent = Intent(context, ArtSubActivity::class.java)
            intent.putExtra(Constants.INTENT_KEY_OPEN_FROM, from)
            intent.putExtra(Constants.INTENT_KEY_CATEGORY, category)
            intent.putExtra(Constants.INTENT_KEY_STYLE, firstStyle)
            intent.putExtra(Constants.INTENT_KEY_FILTER_FREE_TRY, filterFreeTry)
            // styleId is written, not code. It defaults to code, so newIntent(..., code = "c1")
            // stores "c1", while an explicit styleId replaces code entirely. The long createIntent
            // passes styleCode in the code position, so its value also lands here.
            intent.putExtra(Constants.INTENT_KEY_CODE, styleId)
            Log.d("ArtSubActivityTag","start: category = $category style = $firstStyle")
            return intent
        }

        // buildIntent under the names other screens call it by; styleCode is the code.
        fun createIntent(
            context: Context,
            from: String,
            category: String? = null,
            firstStyle: String? = null,
            filterFreeTry: Boolean = false,
            code: String? = null,
            styleCode: String? = code,
            source: String? = null
        ) = buildIntent(context, from, category, firstStyle, filterFreeTry, styleCode)

        /**
         * Only the origin tag and the free-try flag are carried; category, style and code are null
         * in the resulting Intent.
         */
        fun createIntent(activity: Context, fromTag: String, isFree: Boolean) =
            buildIntent(activity, fromTag, filterFreeTry = isFree)

        /**
         * Same parameters and defaults as buildIntent minus styleId, so the code extra always
         * equals code.
         */
        fun newIntent(
            context: Context,
            from: String,
            category: String? = null,
            firstStyle: String? = null,
            filterFreeTry: Boolean = false,
            code: String? = null
        ) = buildIntent(context, from, category, firstStyle, filterFreeTry, code)
    }
}
