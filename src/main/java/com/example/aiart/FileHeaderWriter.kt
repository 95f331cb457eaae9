/*
 * Writes a block of device and app details at the top of each new log file the FilePrinter
 * creates, after the base SimpleWriter has handled the new file. The version name is read through
 * AppGlobal.application, and the version code through the AIApplication passed in. If a package
 * lookup fails, the name is written as null and the code as 0, and the header is still written.
 */
package com.example.aiart

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.ai.lib.utils.AppGlobal
import com.example.loglib.printer.file.writer.SimpleWriter
import java.io.File

class FileHeaderWriter(private val application: AIApplication) : SimpleWriter() {

    override fun onNewFileCreated(file: File) {
        super.onNewFileCreated(file)
        val versionName = try {
            AppGlobal.application.packageManager
                .getPackageInfo(AppGlobal.application.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        val applicationContext: Context = application.applicationContext
        val versionCode = try {
            applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
        // trimIndent removes the shared indentation, and the blank lines around the block set it
        // apart from log records. The VersionName line is indented one space deeper than the
        // others, so it keeps one leading space.
        appendLog("""
                            
                            >>>>>>>>>>>>>>>> File Header >>>>>>>>>>>>>>>>
                            Device Manufacturer: ${Build.MANUFACTURER}
                            Device Model       : ${Build.MODEL}
                            Android Version    : ${Build.VERSION.RELEASE}
                            Android SDK        : ${Build.VERSION.SDK_INT}
                             App VersionName    : $versionName
                            App VersionCode    : $versionCode
                            <<<<<<<<<<<<<<<< File Header <<<<<<<<<<<<<<<<
                            
                            
                            """.trimIndent())
    }
}
