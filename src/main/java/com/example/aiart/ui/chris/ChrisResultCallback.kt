/*
 * Handles activity results and permission answers for four owners chosen by mode, casting both
 * owner and output to the types that mode expects. Mode 0 turns a custom album pick into an image
 * file for the view model; modes 1 to 3 act on a Boolean permission result. The then method
 * ignores mode and forwards to SessionReportingCoordinator.a, so it needs a
 * SessionReportingCoordinator owner.
 */
package com.example.aiart.ui.chris

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.aiart.ui.christmas.AlbumDetailsActivity
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import java.io.File
import java.io.IOException

class ChrisResultCallback(
    private val owner: Any,
    private val mode: Int
) : ActivityResultCallback<Any?>, l9.b_2<Any?, Any?> {

    override fun onActivityResult(output: Any?) {
        when (mode) {
            0 -> {
                val owner = owner as ChrisGeneFailActivity

                val result = output as ActivityResult
                // Only result code 1212 is handled; any other code, including a cancel, is
                // ignored.
                if (result.resultCode == 1212) {
                    // get custom album picture
                    val imagePath = result.data?.getStringExtra("path").orEmpty()
                    Log.d(owner.tag, "get custom album picture, imagePath=$imagePath")
                    if (!TextUtils.isEmpty(imagePath)) {
                        var file: File? = null
                        try {
                            Log.d(owner.tag, "createCustomImageFile after custom album")
                            // An IOException is swallowed and leaves file null, which skips the
                            // parsing below.
                            file = owner.createImageFile()
                        } catch (e: IOException) {
                        }
                        Log.d(
                            owner.tag,
                            "parseCustomAlbumImage after custom album, needCheckFace=true"
                        )
                        if (file != null) {
                            // parse the picked album image into the created file
                            val viewModel = owner.viewModel
                            viewModel.parseCustomAlbumPageImage(imagePath, file)
                        }
                    }
                }
            }

            1 -> {
                val owner = owner as ChristmasIntroActivity

                val isCameraPermissionGranted = output as Boolean
                if (isCameraPermissionGranted) {
                    val intent = Intent(owner, AiCameraActivity::class.java)
                    owner.cameraLauncher.launch(intent, null)
                } else {
                    // A denied camera permission is reported with the activity's cameraPermission
                    // value.
                    owner.onPermissionDenied(owner.cameraPermission)
                }
            }

            2 -> {
                val owner = owner as AlbumDetailsActivity

                val isAlbumPermissionGranted = output as Boolean
                if (isAlbumPermissionGranted) {
                    // A denied gallery permission is silently ignored, as is a denied permission
                    // in the last mode.
                    owner.saveImageToGallery()
                }
            }

            else -> {
                // Every mode other than 0, 1 and 2 lands here.
                val owner = owner as ShareImgToVideoDialogFragment

                val isVideoPermissionGranted = output as Boolean
                if (isVideoPermissionGranted) {
                    owner.onPermissionGranted()
                }
            }
        }
    }

    override fun then(task: l9.h_2<Any?>): Any? {
        return SessionReportingCoordinator.a(owner as SessionReportingCoordinator, task)
    }
}
