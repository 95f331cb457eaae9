/*
 * Tracks generation log ids through a waiting list, a list of finished results not yet opened, and
 * a list of failures, and it drives the history red point from them. beginQuery sends the waiting
 * ids with the stored userId to the server on an IO coroutine. Each reported state then moves an
 * id to success or failure, or drops it once it has been pending for over an hour. Every change to
 * the waiting list is written through saveReadyList to shared preferences. When isStartLoop is
 * true, every path reposts QueryGenerateTask.INSTANCE once, sixty seconds later.
 */
package com.ai.lib.manager

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import com.ai.lib.eventbus.UpdateHistoryRedPoint
import com.ai.lib.model.GenerateState
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object QueryGenerateManager {

    /**
     * Ids whose results are finished but not opened; a non-empty list is what keeps the history
     * red point on.
     */
    private var successLogIds: MutableList<String> = mutableListOf()

    private var readyLogIds: MutableList<String> = mutableListOf()

    private var failLogIds : MutableList<String> = mutableListOf()

    @JvmField
    var isEnabled = true

    /** The waiting logs under the name the start-up restore uses. */
    var readyQueryList: MutableList<String>
        get() = readyLogIds
        set(value) {
            // The list is replaced by reference, so later additions go into the list the caller
            // passed in.
            readyLogIds = value
        }

    /**
     * Set to 1 when a finished result is video-to-video and to 0 when the last result is opened.
     */
    val videoRedPointLiveData = MutableLiveData<Int>()

    /**
     * Moves the id from waiting to failed and persists the shortened waiting list; the red point
     * is left unchanged.
     */
    private fun queryFailed(logId: String) {
        AILog.tag("logGenerateQuery").i("queryFailed logId:$logId")
        failLogIds.add(logId)
        readyLogIds.remove(logId)
        saveReadyList()
    }

    private fun querySuccess(logId: String) {
        AILog.tag("logGenerateQuery").i("querySuccess logId:$logId")
        // A push may already have added this id through receivePush, so it is not added a second
        // time here.
        if (!successLogIds.contains(logId)){
            successLogIds.add(logId)
        }

        readyLogIds.remove(logId)
        saveReadyList()
        // The flag is stored in preferences as well as posted, so the red point state is kept
        // outside memory too.
        val sp = AppGlobal.get().getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        sp.edit().apply {
            putBoolean("isShowHistoryRedPoint", true)
        }.apply()
        EventBus.getDefault().post(UpdateHistoryRedPoint(true))

    }

    fun addReadyLog(logId:String) {
        // Duplicates are ignored, so starting the same log twice neither adds a second entry nor
        // rewrites preferences.
        if (!readyLogIds.contains(logId)) {
            AILog.tag("logGenerateQuery").i("addReadyLog logId:$logId")
            this.readyLogIds.add(logId)
            saveReadyList()
        }
    }

    /**
     * A generation the server accepted: it waits in readyLogIds until a poll sees it finish.
     */
    fun startQuery(logId: String) = addReadyLog(logId)

    /** Starts the poll; true keeps it running every minute. */
    fun startQuery(isStartLoop: Boolean) = beginQuery(isStartLoop)

    fun beginQuery(isStartLoop:Boolean) {
        // With nothing waiting, no request is sent, but a looping caller still reschedules, so the
        // poll resumes once an id is added.
        if (readyLogIds.size == 0) {
            AILog.tag("logGenerateQuery").d("no have ready query log list")
            if (isStartLoop) {
                AppGlobal.postToMainThreadDelayed(QueryGenerateTask.INSTANCE, 60 * 1000)
            }
            return
        }

        val conMan =
            AppGlobal.get().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = conMan.activeNetworkInfo
        // With no active network the method skips this run; a looping caller tries again after
        // the usual delay.
        if (netInfo == null || !netInfo.isAvailable) {
            if (isStartLoop) {
                AppGlobal.postToMainThreadDelayed(QueryGenerateTask.INSTANCE, 60 * 1000)
            }
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Records whether this run has already rescheduled, so the catch block does not post a
            // second task.
            var scheduled = false
            try {
                AILog.tag("logGenerateQuery").i("begin queryResultList")
                val requestBody = JsonRequestBody.ParamsBuilder().apply {
                    putList("logIds", readyLogIds)
                    val sp = AppGlobal.get().getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                    putString("userId", sp.getString("userId", ""))
                }.build().toRequestBody()
                val result = RequestServerApiInterface.api().queryGenerationLogs(requestBody)
                // The next poll is posted as soon as the response arrives, before the results are
                // handled, so a throw while handling them still leaves exactly one task posted.
                if (isStartLoop) {
                    AppGlobal.postToMainThreadDelayed(QueryGenerateTask.INSTANCE, 60 * 1000)
                    scheduled = true
                }
                // A result code of 1 with non-null data counts as a usable answer; anything else
                // is only logged and changes no list.
                if (result != null && result.result == 1 && result.data != null) {
                    AILog.tag("logGenerateQuery").i("queryResultList success result size:${result.data?.size}")
                    // Ids that the server leaves out of data stay waiting and are sent again on
                    // the next poll.
                    result.data!!.forEach {
                        when (it.state) {
                            GenerateState.SUCCESS.value -> {
                                querySuccess(it.logId)
                                if (it.isVideoToVideo) {
                                    // postValue is used here because this runs on an IO thread.
                                    videoRedPointLiveData.postValue(1)
                                    AILog.tag("SpUtils").i("setSharedIntPreferences  isShowHistoryVideoRedPoint  1")
                                    AppGlobal.get().getSharedPreferences("ai_art_sp",Context.MODE_PRIVATE).edit().putInt("isShowHistoryVideoRedPoint",1).apply()
                                }
                            }
                            GenerateState.Failed.value -> {
                                queryFailed(it.logId)
                            }
                            else -> {
                                // stop waiting for a generation that is still pending after an hour
                                val currTime = System.currentTimeMillis()
                                // createTime is read as epoch milliseconds, for example 61 minutes
                                // ago gives 3,660,000 > 3,600,000, so the id leaves the waiting
                                // list without being marked as success or failure; a non-numeric
                                // value throws and lands in the catch.
                                if (currTime - it.createTime.toLong() > 60 * 60 * 1000) {
                                    readyLogIds.remove(it.logId)
                                    saveReadyList()
                                }
                            }
                        }

                    }
                } else {
                    AILog.tag("logUser")
                        .i("queryResultList failed result:${result?.result} data:${result?.data}")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                AILog.tag("logGenerateQuery").i("queryResultList failed " + ex.message)
                if (isStartLoop && !scheduled) {
                    AppGlobal.postToMainThreadDelayed(QueryGenerateTask.INSTANCE, 60 * 1000)
                }
            }
        }
    }

    /**
     * Opening a result removes one occurrence of its id; only when the list becomes empty are both
     * red-point flags cleared. The LiveData is set directly, so this must be called on the main
     * thread.
     */
    fun  openResultPage(logId: String) {
        AILog.tag("logGenerateQuery").i("openResultPage logId:$logId")
        successLogIds.remove(logId)
        if (successLogIds.size == 0) {
            val sp = AppGlobal.get().getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            sp.edit().apply {
                putBoolean("isShowHistoryRedPoint", false)
            }.apply()
            EventBus.getDefault().post(UpdateHistoryRedPoint(false))
            videoRedPointLiveData.value = 0
            AILog.tag("SpUtils").i("setSharedIntPreferences  isShowHistoryVideoRedPoint  0")
            AppGlobal.get().getSharedPreferences("ai_art_sp",Context.MODE_PRIVATE).edit().putInt("isShowHistoryVideoRedPoint",0).apply()
        }
    }

    /** A push said this log is done: it counts as a result not yet opened. */
    fun queryResult(logId: String) = receivePush(logId)

    /**
     * Marks a pushed result as unopened without touching the waiting list; a later poll reporting
     * it as SUCCESS removes it from that list.
     */
    fun receivePush(logId: String){
        AILog.tag("logGenerateQuery").i("receivePush logId:$logId")
        // No duplicate check here, so an id pushed twice needs two openResultPage calls before the
        // red point clears.
        successLogIds.add(logId)
        val sp = AppGlobal.get().getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        sp.edit().apply {
            putBoolean("isShowHistoryRedPoint", true)
        }.apply()
        EventBus.getDefault().post(UpdateHistoryRedPoint(true))
    }

    /**
     * Joins the ids with commas, for example ["a","b"] gives "a,b"; an empty list stores an empty
     * string.
     */
    fun saveReadyList() {
        val sb = StringBuilder()
        readyLogIds.forEach {
            sb.append(it).append(",")
        }
        var value = sb.toString()
        if (value.isNotEmpty()) {
            value = value.substring(0, value.length - 1)
        }
        AILog.tag("logGenerateQuery").i("save ready list :$value")
        AppGlobal.get().getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .edit().putString("readyQueryGenerateLogList", value).apply()
    }
}
