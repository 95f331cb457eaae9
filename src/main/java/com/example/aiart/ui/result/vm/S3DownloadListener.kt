/*
 * Finishes an S3 video download. It moves the downloaded temp file into the app's external
 * s3VideoCache directory under a downSuccess name and publishes the new path through
 * titleLiveData. Then, on an IO coroutine, it records the s3Key and path in the database and
 * prunes the cache. Pruning sorts the cache files with viewModel.fileComparator, deletes
 * downSuccess files from index 15 onward and deletes any file that is neither a downSuccess nor a
 * temp file. Temp files are left alone because they may still be downloading. Errors are only
 * printed.
 */
package com.example.aiart.ui.result.vm

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.history.S3VideoLocalEntity
import com.ai.lib.utils.AppGlobal
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.example.aiart.room.AppDatabase
import com.example.aiart.ui.video.VideoFileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class S3DownloadListener constructor(
    val context: Context,
    val file: File,
    val viewModel: GenerationResultViewModel,
    val s3Key: String,
) :
    TransferListener {
    @SuppressLint("WrongThread")
    override fun onStateChanged(id: Int, state: TransferState?) {
        if (state == TransferState.COMPLETED) {
            val dir = context.getExternalFilesDir("s3VideoCache")

            // Every occurrence of "temp" is replaced, so "clip_temp.mp4" becomes
            // "clip_downSuccess.mp4".
            val newName = file.name.replace("temp", "downSuccess")
            val newFile = File(dir, newName)
            // If the move fails, nothing is posted or recorded and the file keeps its temp name.
            if (file.renameTo(newFile)) {
                viewModel.titleLiveData.postValue(newFile.absolutePath)
                val localPath: String = newFile.absolutePath
                // The database insert and the file walk run on Dispatchers.IO inside
                // viewModelScope, so they are cancelled if the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    AppDatabase.getInstance(AppGlobal.application).s3VideoLocalDao()
                        .insertRecords(
                            S3VideoLocalEntity(
                                s3Key,
                                localPath
                            )
                        )
                    val rootDir =
                        AppGlobal.application.getExternalFilesDir("s3VideoCache")
                            ?: return@launch
                    if (rootDir.exists() && rootDir.isDirectory) {
                        val files: MutableList<File> = mutableListOf()
                        // maxDepth(1) yields the root and its direct children, and the isFile
                        // check drops the root itself and any subdirectories.
                        rootDir.walk().maxDepth(1).forEach {
                            if (it.isFile) {
                                files.add(it)
                            }
                        }
                        files.sortWith(viewModel.fileComparator)

                        // keep only the first 15 finished downloads, drop other files except temp downloads
                        files.forEachIndexed { index, file ->
                            if (file.name.contains("downSuccess")) {
                                // The index counts every file in the sorted list, not only
                                // downSuccess ones. For example, with 5 other files sorted first,
                                // only 10 downSuccess files fall below index 15 and survive.
                                if (index >= 15) {
                                    VideoFileHelper.deleteLocalS3Video(file.absolutePath)
                                }
                            } else if (!file.name.contains("temp")) {
                                // Other files, except temp files that may still be downloading, are
                                // deleted, and any exception is ignored.
                                try {
                                    file.delete()
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

    override fun onError(id: Int, exception: Exception?) {
        exception?.printStackTrace()
    }

}
