/*
 * Forwards analytics events, user IDs and user properties to Firebase Analytics through the
 * AnalyticsTracker interface, and logs each call through AILog under one tag. Construction fetches
 * the FirebaseAnalytics handle once per process into a shared static slot, so every tracker
 * instance reuses that handle. Before forwarding, event parameters and property values are turned
 * into strings and null values are dropped. initSdk only logs and does no setup.
 */
package analytics

import ai.spark.net.event.SparkAnalysePlatform
import android.content.Context
import android.os.Bundle
import com.example.loglib.AILog
import com.google.firebase.analytics.FirebaseAnalytics
import db.e_2
import hb.a_2
import tracking.AnalyticsInitConfig
import tracking.AnalyticsTracker

class FirebaseAnalyticsTracker : AnalyticsTracker {

    private val tag = "logAnalysisFirebase"

    private val analytics: FirebaseAnalytics

    init {
        // Lazily creates the shared FirebaseAnalytics instance (double-checked locking).
        if (a_2.a == null) {
            synchronized(a_2.b) {
                if (a_2.a == null) {
                    val firebaseApp = e_2.b()
                    firebaseApp.a()
                    a_2.a = FirebaseAnalytics.getInstance(firebaseApp.a)
                }
            }
        }
        // The non-null assertion relies on the block above having filled the shared slot, and it
        // throws if the slot is still null.
        analytics = a_2.a!!
    }

    override fun logEvent(eventName: String, params: Map<String, Any?>?) {
        val bundle = Bundle()
        // Each value is stored as a string. For example, params {count=3, name=null} gives a
        // bundle holding only count="3". A null map sends the event with an empty bundle.
        params?.forEach { (key, value) ->
            value?.let {
                bundle.putString(key, it.toString())
            }
        }
        analytics.logEvent(eventName, bundle)

        AILog.tag(tag).i("logEvent:$eventName $params")
    }

    override fun updateUserId(userId: String) {
        AILog.tag(tag).i("updateUserId  $userId")
        analytics.setUserId(userId)
    }

    override fun initSdk(context: Context, config: AnalyticsInitConfig) {
        AILog.tag(tag).i("initSdk")
    }

    override fun getPlatform(): SparkAnalysePlatform {
        return SparkAnalysePlatform.Firebase
    }

    override fun updateProperty(key: String, value: String) {
        AILog.tag(tag).i("updateProperty  $key $value")
        analytics.setUserProperty(key, value)
    }

    override fun setUserProperties(properties: Map<String, Any?>?) {
        AILog.tag(tag).i("userProperty  $properties")

        // Null values are skipped, not cleared on the Firebase side. A null map sets no properties
        // at all.
        properties?.forEach { (key, value) ->
            value?.let {
                analytics.setUserProperty(key, it.toString())
            }
        }
    }

}
