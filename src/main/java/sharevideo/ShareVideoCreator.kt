package sharevideo

import com.example.loglib.Logger
import media.sharevideo.AppLogs

/**
 * The share-video logging under the name the result screen uses; see [AppLogs].
 */
object ShareVideoCreator {

    /**
     * A getter, so every read returns whatever AppLogs.logger holds at that moment.
     */
    val logger: Logger get() = AppLogs.logger

    interface OnShareVideoListener : AppLogs.OnShareVideoListener
}
