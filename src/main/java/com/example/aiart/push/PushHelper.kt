/*
 * Receives callbacks from the push SDK: a fetched token is uploaded to the server when it differs
 * from the last one stored or when the last upload was not confirmed, and an incoming data message
 * becomes a local notification whose intent opens an activity chosen from its metadata. Upload
 * state lives in the "ai_art_sp" preferences under "pushToken" and "has_upload_pushToken".
 * onPushTokenFetched clears the flag when the token is new, and uploadPushToken sets both keys
 * only after the server answers result 1. Uploads run on an IO coroutine and are skipped while no
 * user is logged in, so an unconfirmed token is retried on the next fetch.
 */
package com.example.aiart.push

import ai.lib.push.IPushSdkType
import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.core.content.edit
import com.ai.lib.manager.QueryGenerateManager
import com.ai.lib.model.Constants
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.example.aiart.MainActivity
import com.example.aiart.ui.christmas.AlbumDetailsActivity
import com.example.aiart.ui.result.GenerationResultActivity
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.loglib.AILog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.push.NotificationHelper
import push.IPushInterface
import push.PushCallback
import app.push.PushConfig

object PushHelper : PushCallback {

    private const val TAG = "logPush"

    /**
     * Holds the SDK configuration object; pushSdk reads and writes this same field, and its getter
     * yields null when the stored object is not an IPushInterface.
     */
    @JvmField
    var sdkCallback: PushConfig? = null

    /** The push SDK that AIApplication picked; MainActivity registers through it. */
    var pushSdk: IPushInterface?
        get() = sdkCallback as? IPushInterface
        set(value) { sdkCallback = value }

    /**
     * A null token is ignored. Example: with "abc" stored and the flag true, a fetched "abc" does
     * nothing. A fetched "xyz" first sets the flag to false and then uploads, so if that upload
     * fails or is skipped the flag stays false and "abc" stays stored, and the next fetch of "xyz"
     * uploads again.
     */
    override fun onPushTokenFetched(pushType: IPushSdkType, token: String?) {
        if (token != null) {
            if (token != AppGlobal.application.getSharedPreferences("ai_art_sp",
                    Context.MODE_PRIVATE).getString("pushToken", "")) {
                AppGlobal.application.getSharedPreferences("ai_art_sp",
                    Context.MODE_PRIVATE).edit { putBoolean("has_upload_pushToken", false) }
                uploadPushToken(token)
            } else {
                // The default true means a matching token with no flag recorded is treated as
                // already uploaded.
                if (!AppGlobal.application.getSharedPreferences("ai_art_sp",
                    Context.MODE_PRIVATE).getBoolean("has_upload_pushToken", true)) {
                    uploadPushToken(token)
                }
            }
            Log.w(TAG, "Fetch FCM Success $token")
        }
    }

    /**
     * A null message is dropped. msgType is read from the JSON string under "metaData" and stays
     * -1 when that key or its msgType field is missing, which routes the message to the else
     * branch. The "template" value becomes the notification body, and the title passed is always
     * empty.
     */
    override fun onPushMessageReceived(pushType: IPushSdkType, message: Map<String, String>?) {
        message?.let {
            var msgType = -1
            var jsonObject: JSONObject? = null
            val metaData = message["metaData"]
            if (!TextUtils.isEmpty(metaData)) {
                jsonObject = JSONObject(metaData)
                if (jsonObject.has("msgType")) {
                    msgType = jsonObject.getInt("msgType")
                }
            }
            val text = if (message.containsKey("template")) {
                message["template"].toString()
            } else {
                ""
            }
            // Logged for every non-null message, including msgType 0, which posts nothing.
            EventTracker.logEvent("AppRecePush", "msgType" to msgType)
            when (msgType) {
                1 -> {
                    try {
                        EventTracker.logEvent("AppRecePush")
                        Log.w(TAG, "generation success ${ImageGenerationResultActivity::class.qualifiedName}")
                        val intent = Intent()
                        intent.putExtra("from", "push")
                        var logId: String? = null
                        var busType = 0
                        // busType is read only when logId is present, so a message without logId
                        // keeps busType 0 and its intent gets no logId extra.
                        jsonObject?.let { obj ->
                            if (obj.has("logId")) {
                                logId = obj.getString("logId")
                                intent.putExtra("logId", logId)
                                if (obj.has("busType")) {
                                    busType = obj.getInt("busType")
                                    intent.putExtra("INTENT_BUS_TYPE", busType)
                                }
                                // logId was just assigned from getString, so the non-null
                                // assertion holds here.
                                QueryGenerateManager.queryResult(logId!!)
                                Log.d("logPushFcmPushHelper", " msgType:${msgType}, logId: $logId")
                            }
                        }
                        // Picks the target activity from busType; any value that matches none of
                        // the three constants opens MainActivity. The class is set by name within
                        // this app's own package.
                        if (busType == Constants.BUS_TYPE_GENERATING_FROM_TEXT) {
                            intent.setClassName(AppGlobal.application.packageName, ImageGenerationResultActivity::class.qualifiedName!!)
                        } else if (busType == Constants.BUS_TYPE_GENERATING_TO_VIDEO) {
                            intent.setClassName(
                                AppGlobal.application.packageName,
                                GenerationResultActivity::class.qualifiedName!!
                            )
                        } else if (busType == Constants.BUS_TYPE_CHRISTMASS_PHOTOS_NOTICE) {
                            intent.setClassName(AppGlobal.application.packageName, AlbumDetailsActivity::class.qualifiedName!!)
                        } else {
                            intent.setClassName(AppGlobal.application.packageName, MainActivity::class.qualifiedName!!)
                        }
                        // Together with from=push, this extra travels in the notification's intent
                        // to whichever activity it opens.
                        intent.putExtra("comType", 0)
                        NotificationHelper.createNotification(
                            AppGlobal.application,
                            "",
                            text,
                            intent
                        )
                    } catch (e: Exception) {
                        // Any exception while building or posting the notification is only
                        // printed, and the message then yields no notification.
                        e.printStackTrace()
                    }
                }
                // msgType 0 posts no notification
                0 -> {
                }
                else -> {
                    // Every msgType other than 0 and 1, including the -1 used for missing
                    // metadata, opens MainActivity and passes only logId, with no busType extra
                    // and no queryResult call.
                    try {
                        EventTracker.logEvent("AvatarPushReceive")
                        val intent = Intent()
                        intent.setClassName(AppGlobal.application.packageName, MainActivity::class.qualifiedName!!)
                        intent.putExtra("from", "push")
                        var logId: String? = null
                        jsonObject?.let { obj ->
                            if (obj.has("logId")) {
                                logId = obj.getString("logId")
                                intent.putExtra("logId", logId)
                                Log.d("logPushFcmPushHelper", " msgType:${msgType}, logId: $logId")
                            }
                        }
                        intent.putExtra("comType", 0)
                        NotificationHelper.createNotification(
                            AppGlobal.application,
                            "",
                            text,
                            intent
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Returns at once when no user is logged in, leaving both preference keys untouched. The token
     * is sent as "FCM.<token>.andaiart" along with the user id, but the bare token is what gets
     * stored on success, because onPushTokenFetched compares against the bare token.
     */
    fun uploadPushToken(token: String){
        if(!AppGlobal.isUserLoggedIn()){
            return
        }
        EventTracker.logEvent("UpdatePushToken")
        // The request runs off the caller's thread and nothing waits for it; its outcome shows
        // only in the preferences, the log and the tracked events.
        CoroutineScope(Dispatchers.IO).launch {
            val method = "deviceActivate"
            try {
                AILog.tag("logUser").i("begin " + method)
                val fcmPushToken = "FCM.$token.andaiart"
                val builder = JsonRequestBody.ParamsBuilder()
                builder.putString("userId", AppGlobal.getUserId())
                builder.putString("pushToken", fcmPushToken)
                val requestBody = builder.build()
                var requestBodyTemp = requestBody.toRequestBody()
                val responseBase = RequestServerApiInterface.instance.uploadPushToken(requestBodyTemp)
                // Only result 1 counts as success. The flag and the stored token are written
                // together, so a later fetch of the same token skips the upload.
                if (responseBase.result == 1) {
                    EventTracker.logEvent("UpdatePushTokenSucc")
                    Log.i(TAG, "uploadPushToken success")
                    AppGlobal.application.getSharedPreferences("ai_art_sp",
                        Context.MODE_PRIVATE).edit { putBoolean("has_upload_pushToken", true) }
                    AppGlobal.application.getSharedPreferences("ai_art_sp",
                        Context.MODE_PRIVATE).edit { putString("pushToken", token) }
                } else {
                    // On failure neither key changes, so a new token keeps the false flag set by
                    // onPushTokenFetched and is sent again on the next fetch.
                    EventTracker.logEvent("UpdatePushTokenFail")
                    Log.i(TAG, "uploadPushToken failed code: ${responseBase.errCode}, msg: ${responseBase.reason}")
                }
            } catch (e: Exception) {
                // Network or parsing exceptions are only printed, and they also leave the
                // preferences unchanged.
                e.printStackTrace()
            }
        }
    }
}
