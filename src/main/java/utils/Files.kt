package utils

/** The app's file helpers, see [files.FileUtils]. */
typealias FileUtils = files.FileUtils
/**
 * FileHelper and CoroutineLauncher are further names for files.FileUtils, not types of their own.
 */
typealias FileHelper = files.FileUtils
typealias CoroutineLauncher = files.FileUtils
