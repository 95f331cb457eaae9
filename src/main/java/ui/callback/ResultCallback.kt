/*
 * Serves several unrelated callback interfaces through one object that holds a single untyped
 * target, and each override casts target to the type it needs. One override re-encodes a chosen
 * video after an activity result, one pads a guide screen from window insets, one forwards IME
 * content to a view, and one continues a task. The cast happens per call, so a target of the wrong
 * type fails with ClassCastException only when that override runs.
 */
package ui.callback

import app.core.d_2
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.core.view.b0_2
import androidx.core.view.n0_2
import androidx.core.view.s_2
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.guide.FirstGuideActivity
import com.example.aiart.ui.video.VideoSelectActivity
import com.example.loglib.AILog
import com.google.firebase.crashlytics.internal.common.Utils
import l9.h_2
import l9.i_2
import trim.TrimErrorCallback
import trim.TrimResultCallback
import ui.callback.e_2
import ui.callback.f_2
import java.io.File

class ResultCallback : e_2, s_2, androidx.activity.result.a_2<Any?>, l9.b_2<Any?, Any?> {
    /**
     * Does nothing unless the result is true and the activity has a local path. The output goes to
     * a new, uniquely named .mp4 in the app's Movies directory, and loading is shown before the
     * command string is handed to d_2.n with a TrimResultCallback that carries that output path.
     */
    override fun a(o: Any?) {
        val activity = target as VideoSelectActivity
        val result = o as Boolean
        AILog.tag("VideoSelectActivityTag").i("result = $result")
        if (result) {
            AILog.tag("VideoSelectActivityTag").i("uri = ${activity.uri}")
            val localPath = activity.localPath
            if (localPath != null) {
                val saveDir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                val videoHistoryFile =
                    File.createTempFile("videoHistory_" + System.currentTimeMillis() + "_", ".mp4", saveDir)
                val outputPath = videoHistoryFile.absolutePath

                val viewModel = activity.viewModel
                viewModel.showLoading("")
                val trimCallBack = viewModel.trimCallBack
                // 用ffmpeg把选中的视频重新编码到输出文件
                val cmd = "-y -i ${quoteArgument(localPath)} -vcodec libx264 -crf 25 -r 20 ${quoteArgument(outputPath)}"
                AILog.tag("VideoTrimmer").i("ffmpeg cmd = $cmd")
                d_2.n(
                    cmd,
                    TrimResultCallback(trimCallBack, outputPath),
                    androidx.activity.result.d_2.c,
                    TrimErrorCallback.INSTANCE
                )
            }

        }
    }

    @JvmField
    val target: Any

    public constructor(target: Any) {
        this.target = target
    }

    /**
     * Double quotes wrap the value unless it already contains one, and then single quotes are used
     * instead: /a b.mp4 becomes "/a b.mp4".
     */
    private fun quoteArgument(value: String): String =
        if (value.contains('"')) "'$value'" else "\"$value\""

    /**
     * Top padding is the sum of two values read from the insets plus 26 dp converted to pixels;
     * the other sides are zeroed and the insets are returned as received.
     */
    override fun b(view: View, insets: n0_2): n0_2 {
        (target as FirstGuideActivity).binding.container.setPadding(
            0,
            (insets.a()?.a() ?: 0) + insets.b(1).b + ViewUtils.dpToPx(26),
            0,
            0
        )
        return insets
    }

    override fun c(contentInfo: f_2, flags: Int, bundle: Bundle?): Boolean {
        val view = target as View
        var bundle = bundle
        // On API 25 and up with flag bit 1 set, a failing contentInfo.a.b() makes the call return
        // false; otherwise the caller's bundle is copied, not modified, before the content info is
        // added.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                contentInfo.a.b()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = contentInfo.a.e() as InputContentInfo?
            val extras = if (bundle == null) Bundle() else Bundle(bundle)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
            bundle = extras
        }
        val clipData = ClipData(
            contentInfo.a.d(), ClipData.Item(contentInfo.a.a())
        )
        val builder: androidx.core.view.c_2.b_2 = if (Build.VERSION.SDK_INT >= 31) {
            androidx.core.view.c_2.a_2(clipData, 2)
        } else {
            androidx.core.view.c_2.c_3(clipData, 2)
        }
        builder.c(contentInfo.a.c())
        builder.b(bundle)
        return b0_2.l(view, builder.a()) == null
    }

    override fun then(task: h_2<Any?>): Any? {
        return Utils.b(target as i_2<Any?>, task)
    }
}
