/*
 * Sets up process-wide services at application start. It first configures a logger that writes to
 * the Android log, to the console and to date-named files. It then launches a background coroutine
 * that sets up analytics, Adjust attribution, the cached advertising id, push, ads and app
 * directories, and prunes old logs and cached files. AILog is initialised before the coroutine
 * starts, so every step inside it can log. The coroutine is not awaited, so onCreate returns, and
 * writes its two dialog flags, while most of the background work is still running. The
 * SharedPreferences file "ai_art_sp" is the state that these steps read and write.
 */
package com.example.aiart

import ai.lib.push.IPushSdkType
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import ads.InitCallback
import analytics.EventTracker
import app.analytics.AmplitudeAnalytics
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.ai.lib.adjust.AdJustHelper
import com.ai.lib.adjust.AdJustManagerInitListener
import com.ai.lib.adjust.EventSuccessListener
import com.ai.lib.adjust.InstallReferrerListener
import com.ai.lib.adjust.SessionTrackingListener
import com.ai.lib.base.BaseApplication
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DeviceIdUtils
import com.amazonaws.util.i_2
import com.android.installreferrer.api.InstallReferrerClient
import com.example.aiart.push.PushHelper
import com.example.loglib.AILog
import com.example.loglib.LogConfiguration
import com.example.loglib.flattener.ClassicFlattener
import com.example.loglib.interceptor.BlacklistTagsFilterInterceptor
import com.example.loglib.printer.AndroidPrinter
import com.example.loglib.printer.ConsolePrinter
import com.example.loglib.printer.file.FilePrinter
import com.example.loglib.printer.file.backup.NeverBackupStrategy
import com.example.loglib.printer.file.naming.DateFileNameGenerator
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.internal.ads.vz
import helpers.CoroutineLauncher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import net.NetworkUtils
import push.IPushInterface
import pushsdk.PushSdkManager
import tracking.AnalyticsInitConfig
import app.s3download.StorageUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Locale
import java.util.ServiceLoader
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.FileWalkDirection

/**
 * Android creates this Application once per process, and all start-up work goes through its
 * onCreate.
 */
class AIApplication : BaseApplication() {

    private val logTag: String = "AIApplicationTag"
    /**
     * The lazy lookup runs when the FilePrinter builder in onCreate first reads it; the same
     * directory is scanned again later for old logs.
     */
    private val logsPath: String by lazy { StorageUtils.getLogsPath(this) }
    /**
     * Cap on the combined size of zipped logs kept after pruning: 5 * 1024 * 1024 = 5,242,880
     * bytes.
     */
    private val maxLogSize = 5 * 1024 * 1024

    /**
     * Zips one file into a sibling named <path>.zip, holding a single entry under the file's bare
     * name, and returns that zip. The source file is deleted once its bytes are copied. An
     * existing zip at that path is truncated by FileOutputStream and rewritten. Stream errors
     * propagate; the caller catches them per file.
     */
    private fun compressFile(filePath: String): File {
        val file = File(filePath)
        val zipFilePath = "$filePath.zip"
        val zipFile = File(zipFilePath)
        if (!zipFile.exists()) {
            zipFile.createNewFile()
        }
        val fos = FileOutputStream(zipFile)
        // Closing the zip stream through use finishes the entry and writes the archive directory;
        // the nested use blocks close the input streams first.
        ZipOutputStream(BufferedOutputStream(fos)).use { zos ->
            FileInputStream(file).use { fi ->
                BufferedInputStream(fi, 8192).use { origin ->
                    val zipEntry = ZipEntry(file.name)
                    zos.putNextEntry(zipEntry)
                    origin.copyTo(zos, 8192)
                    file.delete()
                }
            }
        }
        return zipFile
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(logTag, "onCreate: ${Thread.currentThread().name}")

        val config = LogConfiguration.Builder() // 全局的日志等级
            .logLevel(4) // 全局的Tag
            .tag("SPARK_ART") // 对Tag为blacklist1、blacklist2、blacklist3的日志不打印
            .addInterceptor(
                BlacklistTagsFilterInterceptor(
                    "blacklist1",
                    "blacklist2",
                    "blacklist3"
                )
            )
            .build()
        val androidPrinter = AndroidPrinter(true) // 通过android.util.Log打印日志的打印器
        val consolePrinter = ConsolePrinter() // 通过System.out打印日志的打印器
        // The file names come from the same generator that the pruning step uses later to
        // recognise today's file, so both must stay in step.
        val filePrinter = FilePrinter.Builder(logsPath) // 指定日志文件根目录
            .fileNameGenerator(DateFileNameGenerator()) // 指定日志文件名生成器
            .backupStrategy(NeverBackupStrategy()) // 指定日志文件备份策略
            .flattener(ClassicFlattener()) // 指定日志平铺器
            .writer(FileHeaderWriter(this)) // 指定日志文件头写入器
            .build()
        // Each log call is fanned out to all three printers; this has to run before the coroutine
        // below, which logs through AILog.
        AILog.init(config, androidPrinter, consolePrinter, filePrinter)

        // Runs off the main thread and is fire-and-forget; an uncaught exception ends the
        // coroutine, so none of the later steps in it would run.
        GlobalScope.launch(Dispatchers.Default) {

            Log.d(logTag, "GlobalScope: success ${Thread.currentThread().name}")
            // 分析平台初始化: each platform is set up once with the user and device ids; Amplitude
            // joins only when its key is set (system property aiart.amplitude.key), after its setup.
            val analyticsConfig = AnalyticsInitConfig(
                System.getProperty("aiart.amplitude.key"),
                AppGlobal.getUserId(),
                DeviceIdUtils.getDeviceId()
            )
            EventTracker.listeners.forEach { it.initSdk(this@AIApplication, analyticsConfig) }
            // The type check stops a second AmplitudeAnalytics from being added when one is
            // already registered.
            if (analyticsConfig.apiKey != null && EventTracker.listeners.none { it is AmplitudeAnalytics }) {
                EventTracker.listeners.add(AmplitudeAnalytics().apply { initSdk(this@AIApplication, analyticsConfig) })
            }
            // Common user and device properties are sent through the tracker each time onCreate
            // runs.
            EventTracker.AnalyticsTracker.track(
                mapOf(
                    "userId" to AppGlobal.getUserId(),
                    "country" to Locale(
                        "en",
                        (AppGlobal.application.getSystemService("phone") as TelephonyManager).let { teleManager ->
                            if (teleManager.networkCountryIso == null) {
                                "US"
                            } else {
                                teleManager.networkCountryIso
                            }
                        }
                    ).country,
                    "appName" to getString(R.string.app_name),
                    "appVersion" to try {
                        // appVersion is sent as null if the package lookup fails.
                        AppGlobal.application.packageManager
                            .getPackageInfo(AppGlobal.application.packageName, 0).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        null
                    },
                    "osType" to "Android",
                    "osVersion" to Build.VERSION.RELEASE.let {
                        // The OS release is cut to its first 15 characters; a 20-character string
                        // keeps characters 0 to 14.
                        if (it.length > 15) {
                            it.substring(0, 15)
                        } else {
                            it
                        }
                    },
                    "networkType" to NetworkUtils.getNetworkType(AppGlobal.application),
                    "ip" to "",
                    "IDFA" to AppGlobal.getGaid(),
                    "deviceId" to DeviceIdUtils.getDeviceId(),
                    "sessionId" to AppGlobal.getTimestamp(),
                    "extGroup" to (AppGlobal.getUserInfo().userExperGroup ?: "")
                )
            )

            //AdJust初始化
            AdJustHelper.startTimeMillis = System.currentTimeMillis()
            try {
                AILog.tag("logAdjustInstallReferrer").i("setInstallReferrerClient start")
                // The referrer client is started only while the "app_install_referer" flag is
                // false; any exception from building or connecting is logged and start-up
                // continues.
                if (AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                        .getBoolean("app_install_referer", false)
                ) {
                    AILog.tag("logAdjustInstallReferrer").i("setInstallReferrerClient true")
                } else {
                    AILog.tag("logAdjustInstallReferrer").i("setInstallReferrerClient false")
                    val client = InstallReferrerClient.newBuilder(AppGlobal.application).build()
                    client.startConnection(InstallReferrerListener(client))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The stored adid is read only for the log line below; a missing value logs as an
            // empty string.
            val adid = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                .getString("adjust_adid", "")
            val appToken = "YOUR_ADJUST_APP_TOKEN"
            val isTestDevice = AppGlobal.isWhitelistedApp(DeviceIdUtils.getDeviceId())
            AILog.tag("logAdjust").i(" adjust init begin isPN1 isTestDevice:$isTestDevice   gaid:${AppGlobal.getGaid()} adid:$adid")
            // Whitelisted devices use the sandbox environment with verbose Adjust logging; every
            // other device uses production with logging suppressed.
            val environment = if (isTestDevice) {
                AdjustConfig.ENVIRONMENT_SANDBOX
            } else {
                AdjustConfig.ENVIRONMENT_PRODUCTION
            }
            val adjustConfig = AdjustConfig(this@AIApplication, appToken, environment)
            AILog.tag("logAdjust").i(" adjust init ")
            adjustConfig.setFbAppId("YOUR_FACEBOOK_APP_ID")
            if (isTestDevice) {
                adjustConfig.setLogLevel(LogLevel.VERBOSE)
            } else {
                adjustConfig.setLogLevel(LogLevel.SUPRESS)
            }
            adjustConfig.setOnAttributionChangedListener(AdJustManagerInitListener())
            adjustConfig.setOnEventTrackingSucceededListener(EventSuccessListener())
            adjustConfig.setOnSessionTrackingFailedListener(SessionTrackingListener.instance)
            Adjust.onCreate(adjustConfig)
            AILog.tag("logAdjust").i(" adjust init end")

            // The advertising id is fetched only when none is cached. The blocking lookup is
            // acceptable because this code runs on a background dispatcher. A failed or empty
            // result leaves the cache empty, so the fetch is tried again on the next launch.
            val gaidLocal = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                .getString("gaid", "")
            if (TextUtils.isEmpty(gaidLocal)) {
                val context = AppGlobal.application
                val advertisingIdInfo = if (context != null) {
                    try {
                        AdvertisingIdClient.getAdvertisingIdInfo(context)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                val gaid = advertisingIdInfo?.id
                // A null or empty id is not stored.
                if (!TextUtils.isEmpty(gaid)) {
                    AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
                        .putString("gaid", gaid).apply()
                }
            }

            // AWS init
            val identityPoolId = "YOUR_IDENTITY_POOL_ID"
            val credentialsProvider = vz(identityPoolId)
            // The value built from the pool id is assigned only when the id is non-empty.
            if (!TextUtils.isEmpty(identityPoolId)) {
                i_2.c = credentialsProvider
            }

            // 加载推送服务并选择FCM
            val pushHelper = PushHelper
            val sdkType = IPushSdkType.FCM
            // The list is stored in PushSdkManager.mPushSdkList before it is filled, so later
            // readers share the same instance and ServiceLoader runs only while that field is
            // null. An exception during iteration keeps the implementations loaded before it.
            var pushSdkList: List<IPushInterface>? = PushSdkManager.mPushSdkList
            if (pushSdkList == null) {
                val loadedList = ArrayList<IPushInterface>()
                PushSdkManager.mPushSdkList = loadedList
                val iterator = ServiceLoader.load(IPushInterface::class.java).iterator()
                try {
                    while (iterator.hasNext()) {
                        loadedList.add(iterator.next())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (loadedList.isEmpty()) {
                    Log.d("logPush", " There are currently no supported third-party push services")
                    pushSdkList = ArrayList()
                } else {
                    pushSdkList = loadedList
                }
            }
            // Picks the first implementation that reports FCM. PushHelper.pushSdk is assigned even
            // when the result is null, so it always reflects this lookup.
            val pushSdk = pushSdkList.firstOrNull { it.getSdkType() == sdkType }
            PushHelper.pushSdk = pushSdk
            if (pushSdk != null) {
                // Initialised with the app name and two drawables; PushHelper is then registered
                // for push callbacks.
                pushSdk.init(
                    AppGlobal.application.getString(R.string.app_name),
                    R.drawable.app_logo,
                    R.drawable.appicon_35
                )
                pushSdk.setPushListener(pushHelper)
            }
            try {
                // Exceptions here are logged so that the directory and cleanup steps below still
                // run.
                MobileAds.a(AppGlobal.application, InitCallback)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // 清理遗留的不需要的local信息
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
                .remove("sub_product_list").apply()
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
                .remove("appLastOpenTime").apply()
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
                .remove("newUserGuideSub").apply()
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
                .remove("newUserGuide").apply()

            // 初始化app 目录
            StorageUtils.getAppRootPath(AppGlobal.application)
                .let { CoroutineLauncher.ensureDir(it + Constants.DIRECTORY_SHARES) }
            StorageUtils.getAppRootPath(AppGlobal.application)
                .let { CoroutineLauncher.ensureDir(it + Constants.DIRECTORY_CAMERA_PATH) }
            StorageUtils.getAppRootPath(AppGlobal.application)
                .let { CoroutineLauncher.ensureDir(it + Constants.DIRECTORY_CROP_PATH) }
            StorageUtils.getAppRootPath(AppGlobal.application)
                .let { CoroutineLauncher.ensureDir(it + Constants.DIRECTORY_EDIT_PATH) }
            StorageUtils.getAppRootPath(AppGlobal.application)
                .let { CoroutineLauncher.ensureDir(it + Constants.DIRECTORY_TEMP) }
            // The Movies directory is skipped when getExternalFilesDir returns null.
            getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath?.let {
                CoroutineLauncher.ensureDir(
                    it
                )
            }

            // 压缩非当天的日志文件，并把日志总大小控制在上限以内
            val logPath = File(logsPath)
            // Log files other than today's are compressed. Zips are counted toward
            // the size cap together with the new archives.
            if (logPath.isDirectory) {
                // size is the running total of the lengths of the zips held in list; list keeps
                // the order in which the walk yields files, and that is the order in which they
                // are deleted below.
                var size = 0L
                val list = ArrayList<File>()
                // maxDepth(1) limits the walk to the directory's direct children, and isFile drops
                // the directory itself and any subfolders.
                logPath.walk().maxDepth(1).filter {
                    it.isFile
                }.forEach {
                    // A file ending in .zip is counted as it is. Today's file, named by the
                    // generator for the current time, is left alone and not counted. Any other
                    // file is zipped and its zip is counted. A file that fails to zip is skipped
                    // and not counted.
                    if (it.name.substringAfterLast('.', "") == "zip") {
                        size += it.length()
                        list.add(it)
                    } else if (it.name != DateFileNameGenerator().generateFileName(4, System.currentTimeMillis())) {
                        try {
                            val zipFile = compressFile(it.absolutePath)
                            size += zipFile.length()
                            list.add(zipFile)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Deletes files from the front of list until the total fits. With zips of 3, 2 and
                // 1 MiB, the total is 6 MiB, which is above the 5 MiB cap, so the 3 MiB file is
                // deleted and 3 MiB remains.
                while (size > maxLogSize) {
                    val f = list.removeAt(0)
                    val fs = f.length()
                    f.delete()
                    size -= fs
                }
            }

            // Leftover log archives from earlier runs, at the StorageUtils zip path and at
            // <external files>/logs/log.zip, are removed on each start.
            StorageUtils.getLogZipPath(this@AIApplication).let {
                val zip = File(it)
                if (zip.exists()) {
                    zip.delete()
                }
            }

            val zipPath =
                getExternalFilesDir(null)
                    .toString() + File.separator + "logs" + File.separator + "log.zip"
            File(zipPath).let {
                if (it.exists()) {
                    it.delete()
                }
            }

            // commit writes synchronously, unlike the apply calls above; it does not block the UI
            // because this runs on a background dispatcher.
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
                .remove("demoCache").commit()

            // 只保留20个文件
            val cacheDir = baseContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
            // The bottom-up walk keeps the first 20 files in walk order and deletes the rest; with
            // 23 files, indices 0 to 19 stay and 20, 21 and 22 are deleted.
            cacheDir?.walk(FileWalkDirection.BOTTOM_UP)?.filter { f ->
                f.isFile
            }?.forEachIndexed { index, file ->
                if (index >= 20) {
                    file.delete()
                }
            }
        }

        // Both flags are reset on the main thread on every launch, regardless of how far the
        // coroutine has got, so Application.onCreate leaves them false before any activity starts.
        AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
            .putBoolean("currentAppIsShowDialog", false).apply()
        AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
            .putBoolean("ignoreChrisDialog", false).apply()
    }
}
