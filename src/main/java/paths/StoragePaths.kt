package paths

import android.content.Context
import app.s3download.StorageUtils

/**
 * Where the app keeps its files.
 */
object StoragePaths {
    /** The app's own external files folder (internal files when there is no external storage). */
    fun getExternalFilePath(context: Context): String = StorageUtils.getAppRootPath(context)
}
