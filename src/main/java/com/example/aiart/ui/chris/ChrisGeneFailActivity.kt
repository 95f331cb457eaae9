/*
 * Shows the page for a failed generation and lets the user resubmit a new picture under the same
 * logId. The view model's parseResult supplies a local image path. createObserver either reuses an
 * S3 key cached for that path in AppGlobal, or uploads the file through uploadImageToS3 with one
 * retry and reads the key from transferObserver, then calls retrySubmit. When retrySubmitResult
 * fires, the making page opens with the same logId and this page closes. initData reads binding,
 * which initParams builds, so it depends on initParams having run first.
 */
package com.example.aiart.ui.chris

import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ItemViewBinding2
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.AppGlobal
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.example.aiart.R
import com.example.aiart.comm.view.AITitleBar
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.s3download.StorageUtils
import transfer.FileDownloader
import java.io.File
import java.io.IOException

class ChrisGeneFailActivity : BaseActivity<ChrisGeneFailVM>() {
    /**
     * Handle of the latest upload; its c is read as the uploaded object's S3 key, both by the
     * success lambdas in createObserver and when caching the key after completion.
     */
    var transferObserver: TransferObserver? = null
    /**
     * Generation record id taken from the "logId" intent extra; it stays empty when the extra is
     * absent and is passed unchanged to retrySubmit and to the next page.
     */
    var logId: String = ""
    lateinit var binding: ItemViewBinding2

    override fun createObserver() {
        viewModel.parseResult.observe(this) {
            val imgUrl = it.first
            val path = it.second
            AILog.tag(tag).d("retrySubmitNewImage referenceImageUrl:$path")
            // Only the second element, the local path, drives the upload; an empty path does
            // nothing.
            if (!TextUtils.isEmpty(path)) {
                showLoadingDialog()
                val key = AppGlobal.getKeyValue(path)
                // A cached key means this path finished an upload before, since the key is stored
                // at the end of a completed upload, so the upload is skipped.
                if (key.isNullOrEmpty()) {
                    Log.d(tag, "uploadTos3Tag , upload image to S3")
                    // On failure the upload runs once more; a second failure shows the no-network
                    // view and hides the loading dialog instead of submitting.
                    uploadImageToS3(path, {
                        // The key is read from transferObserver when the success callback runs; an
                        // empty string is passed if it has none.
                        retrySubmit(transferObserver?.c ?: "", logId)
                    }, {
                        // when error retry
                        Log.d(tag, "uploadTos3Tag upload image to S3 retry")
                        uploadImageToS3(path, {
                            retrySubmit(transferObserver?.c ?: "", logId)
                        }, {
                            Log.d(tag, "uploadTos3Tag upload image to S3 error and finish")
                            setNoNetViewVisible(true)
                            dismissLoadingDialog()
                        })
                    })
                } else {
                    retrySubmit(key, logId)
                }
            }
        }
        viewModel.retrySubmitResult.observe(this) {
            // The emitted value is not inspected; any emission opens the making page with the same
            // logId and closes this one.
            ChristmasMakingPicActivity.launchWithLogId(this, logId)
            finish()
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        val view = layoutInflater.inflate(R.layout.activity_chris_gene_fail, null, false)
        // id always holds the last ID looked up, so the exception below names the first missing
        // view; for example, R.id.titleTv if imgIv and titleBarFl exist but titleTv does not.
        var id = R.id.imgIv
        val imgIv = ViewBindings.findChildViewById(view, id) as ImageView?
        if (imgIv != null) {
            id = R.id.titleBarFl
            val titleBar = ViewBindings.findChildViewById(view, id) as AITitleBar?
            if (titleBar != null) {
                id = R.id.titleTv
                val titleTv = ViewBindings.findChildViewById(view, id) as TextView?
                if (titleTv != null) {
                    id = R.id.tryAgainTv
                    val tryAgainTv = ViewBindings.findChildViewById(view, id) as TextView?
                    if (tryAgainTv != null) {
                        // The root is cast to ConstraintLayout, and the content view is set only
                        // after all four child views are found.
                        val root = view as ConstraintLayout
                        binding = ItemViewBinding2(root, imgIv, titleBar, titleTv, tryAgainTv)
                        setContentView(root)
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initData(savedInstanceState: Bundle?) {
        eventBusEnabled = true
        tag = "ChrisGeneFailPage"
        // draw the content behind a transparent status bar
        val activityWindow = window
        val decorView = activityWindow.decorView as ViewGroup
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activityWindow.statusBarColor = Color.TRANSPARENT
        activityWindow.navigationBarColor = Color.parseColor("#FF101014")
        val contentView = decorView.getChildAt(0)
        // Marks the decor view's first child to fit system windows, so content is inset from the
        // now transparent status bar.
        contentView?.fitsSystemWindows = true
        if (intent != null) {
            if (intent.hasExtra("logId")) {
                logId = intent.getStringExtra("logId") ?: ""
            }
        }
        // The title bar's back closes the page; try again picks a new photo for the same album.
        (binding.titleText as TextView).setOnClickListener(ChrisClickListener2(this, 0))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChrisHelper) {
        // Any ChrisHelper event received while this activity is subscribed closes it;
        // ThreadMode.MAIN delivers it on the main thread.
        finish()
    }


    /**
     * Registered as a field initializer, so registration happens during construction, which the
     * Activity Result API requires before the activity is started; its callback does nothing with
     * the result.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    /** Opens the custom album; the picked picture is parsed and submitted again. */
    @Suppress("UNCHECKED_CAST")
    val selectPicLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ChrisResultCallback(this, 0) as ActivityResultCallback<ActivityResult>
    )

    companion object {
        fun launch(activity: Activity, logId: String) {
            // The extra name must match the "logId" key that initData reads.
            activity.startActivity(Intent(activity, ChrisGeneFailActivity::class.java).putExtra("logId", logId))
        }
    }

    /**
     * Creates an empty file named JPEG_<millis>_<random>.jpg in the app's external pictures
     * directory; if that directory is null, File.createTempFile falls back to the default temp
     * directory, and it throws IOException if creation fails.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp = System.currentTimeMillis()
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir =
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName ,  /* prefix */ ".jpg",  /* suffix */ storageDir /* directory */
        )
    }



    /**
     * The result comes back through viewModel.retrySubmitResult, which createObserver observes.
     */
    fun retrySubmit(imgUrl: String, logId: String) {
        viewModel.retrySubmit(imgUrl, logId)
    }


    fun uploadImageToS3(
        file: String?,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        AILog.tag(tag).i("begin uploadImageFileToS3")
        runOnUiThread {
            showLoadingDialog()
        }

        // A null path is passed on as a null File.
        val handleUpload = FileDownloader.upload(
            file?.let { File(it) },
            this,
            object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState?) {
                    // Only COMPLETED is handled here; other states are ignored, and failures
                    // arrive through onError.
                    if (state == TransferState.COMPLETED) {
                        AILog.tag(tag).d("upload file to s3::  id:$id, state:" +
                                "${state?.name}, key = ${transferObserver?.c}, origin:$file")
                        // onSuccess runs before the key is cached, so the resubmit starts before
                        // the file move below.
                        onSuccess.invoke()
                        //把key和它原本的图片地址放到缓存中，下次直接使用这个key
                        if (!TextUtils.isEmpty(transferObserver?.c)) {
                            val fileKey = FileDownloader.getFileKey(transferObserver?.c)

                            // The local path is derived from the key through StorageUtils; it
                            // becomes an empty string if none is built.
                            val initImagePath: String =
                                StorageUtils.buildImagePath(AppGlobal.application, fileKey) ?: ""
                            val sourceFile: File = File(file!!)
                            if (sourceFile.exists()) {
                                val existingFile = File(initImagePath)
                                val parentPath =
                                    existingFile.parentFile?.absolutePath
                                // dirFlag is true only when the parent path is non-empty and
                                // already exists as a directory; otherwise the parent directories
                                // are created.
                                var dirFlag = false
                                if(!TextUtils.isEmpty(parentPath)) {
                                    val dir = File(parentPath)
                                    dirFlag = dir.exists() && dir.isDirectory()
                                }
                                if (!dirFlag) {
                                    existingFile.parentFile?.mkdirs()
                                }
                                // The picked file is renamed into the key's image path, so on
                                // success it no longer exists at its original path.
                                sourceFile.renameTo(existingFile)
                            }
                            // The mapping is stored under the original path, the same value
                            // createObserver passes to getKeyValue, so picking that path again
                            // skips the upload.
                            AppGlobal.putKeyValue(file, transferObserver?.c ?: null)
                        }
                    }
                }

                // Progress is ignored; the loading dialog shown above stays until the caller
                // dismisses it.
                override fun onProgressChanged(
                    id: Int,
                    bytesCurrent: Long,
                    bytesTotal: Long
                ) {
                }

                override fun onError(id: Int, ex: Exception?) {
                    AILog.tag(tag).d("onError ex:${ex?.message}")
                    val exceptionDesc = ex?.message ?: ""
                    // A missing exception message is reported as an empty description.
                    EventTracker.analyticsTracker.track(
                        "uploadS3Error",
                        Pair<String, String>("exceptionDesc", exceptionDesc),
                    )
                    // In createObserver, the first onError starts a second upload and the second
                    // one shows the no-network view.
                    onError.invoke()
                }
            }
        )
        // Stored after upload returns; the completion callbacks read transferObserver when they
        // fire.
        transferObserver = handleUpload
    }
}
