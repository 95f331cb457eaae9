/*
 * Entry activity for incoming deep links. If no MainActivity is on the activity stack, it starts
 * SplashActivity, passes the link string to m_2.d and finishes. Otherwise it routes ACTION_VIEW
 * links by path. A "bind" path shows DiscordBindDialog and keeps this activity open until the
 * dialog's LinkUtils event arrives. A "premium" path opens the subscription screen for users
 * without a paid product. All other intents finish at once.
 */
package com.example.aiart.links

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.m_2
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.MainActivity
import com.example.aiart.ui.guide.SplashActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity
import org.greenrobot.eventbus.Subscribe
import stack.ActivityStackHolder
import org.greenrobot.eventbus.ThreadMode
import viewmodel.BaseViewModel

class ManagerLinksActivity : BaseActivity<BaseViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
       // The flag is set before super.onCreate, ahead of the base activity's own setup.
       eventBusEnabled = true
        super.onCreate(savedInstanceState)
        handleIntent(intent)

    }

    /**
     * Receives the LinkUtils event posted by DiscordBindDialog.onDismiss, so after a bind link the
     * activity lives only as long as the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun close(event: LinkUtils) {
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Links delivered to an already running instance go through the same routing.
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent?) {
        // Despite its name, the flag is true when the holder exists and no MainActivity is found
        // in activityList. A missing holder gives false, so the link is routed directly.
        val isSplashAlive =
            ActivityStackHolder.getInstance()?.run {
                var alive = false
                val aList = activityList
                for (a in aList) {
                    if (a.javaClass == MainActivity::class.java) {
                        alive = true
                        break
                    }
                }
                alive.not()
            } ?: kotlin.run { false }
        if (isSplashAlive) {
            startActivity(Intent(this, SplashActivity::class.java))
            // The full link string goes to m_2.d with the "ai_art_sp" name, private mode and the
            // "linkUrlCache" key; a null intent or null data skips this step.
            intent?.data?.toString()?.apply {
                m_2.d(
                    AppGlobal.application,
                    "ai_art_sp",
                    Context.MODE_PRIVATE,
                    "linkUrlCache",
                    this
                )
            }
            finish()
        } else {
            var path: String? = null
            // Only ACTION_VIEW intents are routed; any other action leaves path null and reaches
            // the final finish.
            if (intent?.action == Intent.ACTION_VIEW) {
                path = intent.data?.path
            }
            // The match is a substring test, so a path such as /discord/bind qualifies.
            if (null != path && path?.contains("bind") == true) {
                // The !! calls hold here because a non-null path could only come from a non-null
                // intent with non-null data.
                val uri = intent!!.data!!
                val d = DiscordBindDialog().apply {
                    val b = Bundle().apply {
                        putParcelable("Uri", uri)
                    }
                    arguments = b
                }
                d.show(supportFragmentManager, "")
            } else if (null != path && path.contains("premium")) {
                // Users who already have a paid product get no screen, and the activity finishes
                // either way.
                if (AppGlobal.hasPaidProduct().not()) {
                    ArtSubActivity.INTENT_FACTORY.startFrom(
                        this,
                        Constants.SUB_FROM_LINKS
                    )
                }
                finish()
            } else {
                finish()
            }
        }
    }

    override fun initView() {
    }

    override fun initParams(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
