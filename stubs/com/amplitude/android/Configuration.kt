// Stand-in for Amplitude's Android SDK (not served here): the client settings the app passes.
package com.amplitude.android

import android.content.Context

class Configuration(
    val apiKey: String,
    val context: Context,
    val flushQueueSize: Int = 30,
    val flushEventsOnClose: Boolean = true,
    val defaultTracking: c_2 = c_2.d,
)
