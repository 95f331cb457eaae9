/*
 * Sends analytics events to Amplitude through the AnalyticsTracker interface. initSdk must run
 * first, because it builds the lateinit client that every other method uses. Each event carries
 * the user properties this object holds when the event is logged; updateProperty adds to them and
 * setUserProperties replaces them.
 */
package app.analytics

import ai.spark.net.event.SparkAnalysePlatform
import android.content.Context
import androidx.navigation.m_2
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.c_2
import com.amplitude.core.events.BaseEvent
import com.example.loglib.AILog
import tracking.AnalyticsInitConfig
import tracking.AnalyticsTracker

class AmplitudeAnalytics : AnalyticsTracker {

    lateinit var mAmplitude: Amplitude
    /**
     * These are kept locally and attached to each event in logEvent rather than sent on their own.
     */
    private var userProperties: Map<String, Any?> = mutableMapOf()

    override fun initSdk(context: Context, config: AnalyticsInitConfig) {
        mAmplitude = Amplitude(
            Configuration(
                apiKey = config.apiKey!!,
                context = context,
                flushQueueSize = 10,
                flushEventsOnClose = true,
                defaultTracking = c_2.d,
            )
        )
        if (!config.userId.isNullOrEmpty()) {
            mAmplitude.setUserId(config.userId)
        }
        // An empty device id is skipped, like an empty user id above.
        config.deviceId?.let {
            if (it.isNotEmpty()) {
                mAmplitude.setDeviceId(it)
            }
        }
        AILog.tag("logAnalysisAmplitude").i("initAdk ")
    }

    override fun logEvent(name: String, properties: Map<String, Any?>?) {
        val baseEvent = BaseEvent().apply {
            eventType = name
            eventProperties = properties
            // The qualifier is needed because inside apply, userProperties means the event's own
            // field.
            userProperties = this@AmplitudeAnalytics.userProperties
        }
        mAmplitude.track(baseEvent)
        AILog.tag("logAnalysisAmplitude").i("logEvent:${name} $properties")
    }

    override fun updateUserId(userId: String) {
        mAmplitude.setUserId(userId)
        m_2.f("updateUserId  ", userId, AILog.tag("logAnalysisAmplitude"))
    }

    override fun updateProperty(key: String, value: String) {
        AILog.tag("logAnalysisAmplitude").i("updateProperty  $key  $value")
        // This builds a new map with the key added or overwritten, so {"plan":"free"} plus
        // ("plan","pro") gives {"plan":"pro"}.
        userProperties = userProperties + (key to value)
    }

    override fun setUserProperties(properties: Map<String, Any?>?) {
        AILog.tag("logAnalysisAmplitude").i("userProperty  $properties")
        // A null map leaves the current properties unchanged.
        properties?.let {
            userProperties = it
        }
    }

    override fun getPlatform(): SparkAnalysePlatform {
        return SparkAnalysePlatform.Amplitude
    }
}
