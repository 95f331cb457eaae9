package com.example.aiart.ui.home

import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResultCallback
import com.example.aiart.ui.video.VideoSelectActivity
import com.google.firebase.crashlytics.internal.common.Utils
import functions.ValueConsumer
import tasks.PendingTask
import tasks.TaskContinuation
import tasks.TaskSource

/**
 * Serves as three callbacks whose owner type depends on the entry point. onActivityResult treats
 * owner as VideoSelectActivity and handles a permission result. accept treats owner as a
 * one-argument function and passes the value to it. then treats owner as a TaskSource and hands it
 * to Utils.d along with the task.
 */
class MultiCallbackHandler(private val owner: Any)
    : ValueConsumer<Any?>, ActivityResultCallback<Any?>, TaskContinuation<Any?, Any?> {

    override fun onActivityResult(result: Any?) {
        val host = owner as VideoSelectActivity
        VideoSelectActivity.run {
            // The result must be a Boolean. true opens the system picker for videos on external
            // storage, and false sends the user to the settings for host.requiredPermission.
            if(result as Boolean){
                val intent =
                    Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                host.pickVideoLauncher.launch(intent, null)
            }else {
                host.showPermissionSettings(host.requiredPermission)
            }
        }
    }

    override fun accept(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Any?) -> Unit
        CreateArtworkFromTextActivity.run {
            callback.invoke(result)
        }
    }

    override fun then(task: PendingTask<Any?>?): Any? {
        @Suppress("UNCHECKED_CAST")
        return Utils.d(owner as TaskSource<Any?>, task)
    }
}
