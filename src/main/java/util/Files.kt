package util

/** The app's file helpers, see [files.FileUtils]. */
typealias FileUtils = files.FileUtils
/**
 * A second name for files.FileUtils, not a type of its own.
 */
typealias CoroutineLauncher = files.FileUtils
