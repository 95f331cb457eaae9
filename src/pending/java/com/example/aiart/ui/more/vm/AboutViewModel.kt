package com.example.aiart.ui.more.vm

import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestNoDataInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.example.aiart.room.AppDatabase
import com.example.loglib.AILog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import activities.ActivityStackHolder
import analytics.AnalyticsTracker
import base.BaseViewModel
import files.deleteFile
import paths.StoragePaths.getExternalFilePath
import unnamed.RequestBodyFactory

class AboutViewModel : BaseViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is more Fragment"
    }

    fun deleteAccount() {
        AnalyticsTracker.userTracker("MyPgHelpDelAccReq")
        requestNoDataInScope(
            { RequestServerApiInterface.get().deleteAccount(RequestBodyFactory.create(JsonRequestBody.Builder(), "userId")) },
            {
                AILog.tag("logUser").i("deleteAccount success ")
                AnalyticsTracker.userTracker("MyPgHelpDelAccSuc")

                // Runs on the main thread; only the file, disk-cache and database work below is
                // moved to IO, and the restart waits for it.
                MainScope().launch {
                    // commit() rather than apply() so the cleared preferences are written before
                    // the process is killed.
                    AppGlobal.context.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().clear().commit()
                    Glide.get(AppGlobal.context).clearMemory()
                    withContext(Dispatchers.IO) {
                        deleteFile(getExternalFilePath(AppGlobal.context))
                        // Glide requires clearDiskCache off the main thread, while clearMemory
                        // above must run on it.
                        Glide.get(AppGlobal.context).clearDiskCache()
                        clearDbTable()
                    }

                    dismissLoading.postValue(false)
                    //重新打开启动页
                    val launchIntent = AppGlobal.context.packageManager.getLaunchIntentForPackage(AppGlobal.context.packageName)
                    // CLEAR_TASK with NEW_TASK drops the existing back stack; NEW_TASK is needed
                    // because the application context starts the activity.
                    launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    AppGlobal.context.startActivity(launchIntent)

                    //删除webView缓存
                    WebStorage.getInstance().deleteAllData()
                    val cookieManager = CookieManager.getInstance()
                    // The cookie callback, not the synchronous path, kills the process, so cookie
                    // removal completes before the process dies.
                    cookieManager.removeAllCookies {
                        //杀死进程
                        try {
                            // Finishing activities first avoids the system restoring them when the
                            // process restarts.
                            ActivityStackHolder.get()?.getActivities()?.forEach {
                                it.finish()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Runs in finally so the process is killed even if finishing an
                            // activity throws.
                            android.os.Process.killProcess(android.os.Process.myPid())
                            System.exit(0)
                        }
                    }
                    cookieManager.flush()
                }
            },
            { httpCode, msg -> AILog.tag("logUser").i("deleteAccount error $httpCode, $msg")
                AnalyticsTracker.userTracker("MyPgHelpDelAccFail", "ErrCode" to httpCode, "ErrMsg" to msg)
                // Loading is dismissed on failure too, or it would stay shown.
                dismissLoading.postValue(false)
                 },
            isShowDialog = true)
    }

    /**
     * Each table is cleared in turn; a throw leaves the later tables intact.
     */
    private suspend fun clearDbTable() {
        val db = AppDatabase.getInstance(AppGlobal.context)
        db.generationRecordDao.clearAll()
        db.historyRecordDao.deleteAll()
        db.s3VideoLocalDao.clear()
        db.effectDao.clear()
        db.modelDao.clear()
        db.taskDao.deleteAll()
    }
}
