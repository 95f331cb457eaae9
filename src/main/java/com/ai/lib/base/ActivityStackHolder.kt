package com.ai.lib.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The activities alive in this process, oldest first, kept by BaseApplication through the activity
 * lifecycle callbacks.
 */
class ActivityStackHolder private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Added on create and removed on destroy, so a finishing activity stays listed until its
     * onDestroy.
     */
    val activityList: MutableList<Activity> = ArrayList()

    /** The most recently created activity still alive, or null. */
    val currentActivity: Activity?
        get() = activityList.lastOrNull()

    fun currentActivity(): Activity? = currentActivity

    fun topActivity(): Activity? = currentActivity

    /**
     * A copy, so the list may change while the caller walks it.
     */
    fun getActivities(): List<Activity> = ArrayList(activityList)

    /** Finishes every activity of the given class. */
    fun finishActivity(cls: Class<out Activity>) {
        // Exact class match: subclasses of cls are not finished.
        getActivities().filter { it.javaClass == cls }.forEach { it.finish() }
    }

    /** Finishes every activity except those of the given class. */
    fun finishAllExcept(cls: Class<out Activity>) {
        getActivities().filter { it.javaClass != cls }.forEach { it.finish() }
    }

    /**
     * Goes back to the newest activity of the given class by finishing everything above it;
     * nothing happens when no such activity is alive.
     */
    fun go(cls: Class<out Activity>) {
        val list = getActivities()
        // For example, [A, B, A, C] with A gives index 2, so only C is finished.
        val index = list.indexOfLast { it.javaClass == cls }
        if (index < 0) return
        list.subList(index + 1, list.size).forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityList.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityList.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @JvmField
        val INSTANCE = ActivityStackHolder()

        /** Other names the callers use for INSTANCE. */
        val instance: ActivityStackHolder
            get() = INSTANCE

        /**
         * Java sees this as instanceOf(), since getInstance() is already the getter of instance.
         */
        @JvmName("instanceOf")
        fun getInstance(): ActivityStackHolder = INSTANCE

        fun get(): ActivityStackHolder = INSTANCE
    }
}
