package com.ai.lib.base

import android.app.Application
import com.ai.lib.utils.AppGlobal

/**
 * Makes the application reachable through AppGlobal and starts keeping the activity stack before
 * the app's own onCreate runs.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set right after super.onCreate, so a subclass can read AppGlobal.application as soon as
        // its super call returns.
        AppGlobal.application = this
        registerActivityLifecycleCallbacks(ActivityStackHolder.INSTANCE)
    }
}
