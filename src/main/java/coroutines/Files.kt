package coroutines

/** The app's file helpers, see [files.FileUtils]. */
typealias CoroutineLauncher = files.FileUtils
