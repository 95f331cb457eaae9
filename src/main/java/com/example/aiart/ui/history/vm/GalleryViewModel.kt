package com.example.aiart.ui.history.vm

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestNoDataInScope
import com.ai.lib.network.server.http.RequestParams
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.utils.AppGlobal
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.example.aiart.room.AppDatabase
import com.example.aiart.ui.history.repository.Repository
import download.FileDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.s3download.StorageUtils
import viewmodel.BaseViewModel
import java.io.File

class GalleryViewModel : BaseViewModel() {

    private val text = MutableLiveData<String>().apply { value = "This is gallery Fragment" }

    // history list
    val historyFlow: Flow<PagingData<GenerationResult>> = run {
        val database = AppDatabase.getInstance(AppGlobal.application)
        val repository = Repository(database, this)
        repository.getAllImages()
    }

    // S3 keys whose download is in progress
    private val downloadingKeys = mutableSetOf<String>()


    // set when a file download from S3 has completed, UI should be updated
    val downloadCompleted = MutableLiveData<Boolean>()

    val operationSucceeded = MutableLiveData<Boolean>()

    // logId of the record whose file has finished downloading
    val downloadedLogId = MutableLiveData<String>()

    val errorCode = MutableLiveData<Int>()

    val refreshRequested = MutableLiveData<Boolean>()
    /**
     * The local row is deleted only after the server reports success. On failure the callback is
     * empty, so the row stays and no error is shown.
     */
    fun deleteHistoryGeneration(logId: String) {
        requestNoDataInScope(
            {
                val paramsBuilder = RequestParams.Builder()
                paramsBuilder.add("logId", logId)
                paramsBuilder.add(
                    "userId",
                    AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                        .getString("userId", "")
                )
                val requestBody = paramsBuilder.build().toRequestBody()


                RequestServerApiInterface.getInstance().deleteUserGenerationLog(requestBody)
            }
            ,
            {
                viewModelScope.launch(Dispatchers.IO) {
                    // The delete runs on Dispatchers.IO because it is a database write. It is
                    // launched in viewModelScope, so it is cancelled if the ViewModel is cleared
                    // first.
                    val database = AppDatabase.getInstance(AppGlobal.application)
                    val repository = Repository(database, this@GalleryViewModel)
                    repository.deleteOneRecord(logId)
                }
            },

            { _, _ -> },
            false,
        )
    }

    /**
     * This mirrors deleteHistoryGeneration but calls the avatar endpoint and deletes from the
     * avatar records. A server failure leaves the local row.
     */
    fun deleteOneAvatarHistory(logId: String) {
        requestNoDataInScope(

            {
                val paramsBuilder = RequestParams.Builder()
                paramsBuilder.add("logId", logId)
                paramsBuilder.add(
                    "userId",
                    AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                        .getString("userId", "")
                )
                val requestBody = paramsBuilder.build().toRequestBody()
                RequestServerApiInterface.getInstance().deleteAvatarGenerationLog(requestBody)
            }
            ,
            {
                viewModelScope.launch(Dispatchers.IO) {
                    val database = AppDatabase.getInstance(AppGlobal.application)
                    val repository = Repository(database, this@GalleryViewModel)
                    repository.deleteOneAvatarRecord(logId)
                }
            },

            { _, _ -> },
        )
    }


    /**
     * download file from S3
     * @param key this key of file name, is the same as the S3 file name
     */
    fun downloadFileFromS3(key: String?, logId: String) {
        // A null or empty key returns before any state changes, so nothing is added to
        // downloadingKeys and no listener is registered.
        if (key.isNullOrEmpty())
            return
        val destPath =
            StorageUtils.getLocalFilePath(AppGlobal.application, key)
        // A file already at the final path counts as downloaded; no request is made and no
        // completion LiveData is set for it.
        if (StorageUtils.isFileExit(destPath))
            return
        // The key stays in this set from the start of a transfer until a successful rename or an
        // error, so a repeated call for the same key returns here instead of starting a second transfer.
        if (downloadingKeys.contains(key))
            return
        downloadingKeys.add(key)
        Log.i("downloadFileFromS3", "start downfile success key=$key")
        // The transfer writes a temp file in the download directory first and is moved to
        // destPath only after COMPLETED, so the final path never holds a partial file.
        val originFilePath =
            "${StorageUtils.getDownloadDir(AppGlobal.application)}${File.separator}s3_${System.nanoTime()}.tmp"
        // download file
        FileDownloader.download(
            AppGlobal.application, key, File(originFilePath),
            object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState?) {
                    // Only COMPLETED is handled here. onError removes the key from
                    // downloadingKeys so a later call can try again.
                    if (state == TransferState.COMPLETED) {
                        // These are assigned with value rather than postValue, so this callback is
                        // expected on the main thread. downloadedLogId tells observers which
                        // record to refresh.
                        downloadCompleted.value = true
                        downloadedLogId.value = logId

                        // rename file
                        val rename = StorageUtils.renamePath(originFilePath, destPath)
                        // If the rename fails, the key stays in downloadingKeys, and later calls
                        // for this key return early.
                        if (rename) {
                            Log.i(
                                "downloadFileFromS3",
                                "downfile success id=$id logid=$logId"
                            )
                            // remove key
                            downloadingKeys.remove(key)
                        }
                    }
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {

                }

                override fun onError(id: Int, exception: Exception?) {
                    Log.i(
                        "downloadFileFromS3",
                        "onError  id=$id message=${exception?.message}"
                    )
                    downloadingKeys.remove(key)
                }
            })

    }

    /**
     * Each call builds a new repository and returns a new Flow, separate from historyFlow, which
     * is created once with the ViewModel.
     */
    fun createHistoryFlow(): Flow<PagingData<GenerationResult>> {
        val database = AppDatabase.getInstance(AppGlobal.application)
        val repository = Repository(database, this)
        return repository.getAllImages()
    }

}
