package trim

import com.arthenica.ffmpegkit.Statistics
import com.arthenica.ffmpegkit.StatisticsCallback

/** The statistics callback of the re-encode runs: nothing is shown while they run. */
class TrimErrorCallback private constructor() : StatisticsCallback {
    companion object {
        /**
         * One shared no-op instance; it holds no state, so every run can reuse it.
         */
        @JvmField
        val INSTANCE = TrimErrorCallback()
    }

    override fun apply(statistics: Statistics?) {
    }
}
