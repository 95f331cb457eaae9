package ads

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Told by MobileAds when the ads SDK has finished starting up.
 */
object InitCallback : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // Only logs, whatever the adapters' states in initializationStatus are.
        Log.i("logAdVideo", "MobileAds init complete")
    }
}
