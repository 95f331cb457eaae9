package com.ai.lib.utils

import android.os.Build
import java.io.File

/**
 * Tells whether the device looks rooted: a test-keys build or an su binary in the usual places.
 * Checked once per process.
 */
object RootDetector {

    class RootStatus(val rooted: Boolean) {
        companion object {
            /**
             * The checks run on the first read only. lazy's default locking makes concurrent first
             * reads share one run.
             */
            val status: RootStatus by lazy { RootStatus(isRooted()) }
        }
    }

    private fun isRooted(): Boolean {
        // Build.TAGS can be null, hence the comparison with true.
        if (Build.TAGS?.contains("test-keys") == true) return true
        val paths = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/app/Superuser.apk")
        return paths.any { File(it).exists() }
    }
}
