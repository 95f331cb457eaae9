/*
 * Decides where a launch goes after the system splash screen. Users without the hasEnterGuide flag
 * go to FirstGuideActivity after 500 ms. Otherwise, users without a paid product may see the
 * subscription page. Showings are capped per calendar day by showSubPageDayColdStartTimes, using
 * two stored preferences: the time of the last showing and that day's count. Everyone else goes
 * home after 500 ms.
 */
package com.example.aiart.ui.guide

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.ai.lib.base.BaseActivity
import com.ai.lib.manager.AbTestManager
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.SharedPrefsUtils
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.loglib.AILog
import databinding.SplashBinding
import viewmodel.BaseViewModel

class SplashActivity : BaseActivity<BaseViewModel>() {

    private lateinit var binding: SplashBinding

    override fun createObserver() {
    }

    override fun initParams(savedInstanceState: Bundle?) {
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    override fun initData(savedInstanceState: Bundle?) {
        //预加载AB实验的数据
        if (AppGlobal.isUserLoggedIn()) {
            AbTestManager.instance.preLoadAllAbTest(null, null)
        }
        // When this flag is false the guide opens, and the early return skips all subscription
        // logic.
        val hasEnterTheBootPage = SharedPrefsUtils.getBooleanPreference("hasEnterGuide")
        if (!hasEnterTheBootPage) {
            binding.root.postDelayed({
                startActivity(Intent(this, FirstGuideActivity::class.java))
                finish()
            }, 500)
            return
        }

        var needOpenSubPage = false

        if (!AppGlobal.hasPaidProduct()) {
            // A configured limit of 0 turns off the cold-start subscription page entirely.
            if (0 ==
                AppGlobal.configInfo.showSubPageDayColdStartTimes
            ) {
                AILog.tag("logSub")
                    .i("The number of times configured is 0, so the subscription page cannot be opened")
            } else {
                //从来没打开过 -- 上次打开的时间 默认是0
                val lastOpenAppTime = SharedPrefsUtils.getLongPreference(
                    "lastColdOpenAppOpenSubTime",
                    0L
                )
                // A stored time of 0 means the page was never shown. Otherwise, on the same day it
                // shows only while the count is below the limit, and on a new day the count is
                // reset to 0 first. Example with limit 2: it shows at counts 0 and 1 and is
                // skipped at 2 until the next day.
                if (lastOpenAppTime == 0L) {
                    needOpenSubPage = true
                } else {

                    //是否同一天
                    if (DateUtils.isSameDay(lastOpenAppTime, System.currentTimeMillis())) {
                        //是同一天
                        val countBefore = SharedPrefsUtils.getIntPreference(
                            "coldOpenAppOpenSubCount",
                            0
                        )
                        //打开过了 --- 次数是否满足 设置的额次数
                        if (countBefore >=
                            AppGlobal.configInfo.showSubPageDayColdStartTimes) {
                            AILog.tag("logSub")
                                .i("The number of display times exceeded the daily maximum. Procedure")
                        } else {
                            needOpenSubPage = true
                        }
                    } else {
                        SharedPrefsUtils.setIntPreference(
                            "coldOpenAppOpenSubCount",
                            DEFAULT_FLAG
                        )
                        needOpenSubPage = true
                    }

                }
            }
        }
        if (needOpenSubPage) {
            ArtSubActivity.INTENT_FACTORY.startFrom(this, Constants.SUB_FROM_COLD_OPEN_APP)
            // Recording the time and incrementing the count after each showing is what enforces
            // the daily limit on later launches.
            SharedPrefsUtils.setLongPreference(
                "lastColdOpenAppOpenSubTime",
                System.currentTimeMillis()
            )

            SharedPrefsUtils.setIntPreference(
                "coldOpenAppOpenSubCount",
                SharedPrefsUtils.getIntPreference(
                    "coldOpenAppOpenSubCount",
                    DEFAULT_FLAG
                )+1
            )

            // Finishes at once because the subscription page replaces the splash; this path has no
            // delay.
            finish()
        } else {
            binding.root.postDelayed({
                //启动首页
                AppGlobal.goToHome(this@SplashActivity)
                finish()
            }, 500)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must be called before super.onCreate for the splash screen API to
        // take effect.
        installSplashScreen()

        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

}
