/*
 * Keeps the data for a screen that loads example images, lists album images and turns a chosen
 * image into a result pair. getExampleList fetches examples from the server, and downLodS3Image
 * either reuses a locally cached copy of each one or starts an S3 transfer for it. The shared
 * downLoadListener records each finished download in a SharedPreferences JSON cache and posts
 * exampleList once the whole batch is done. The examples field is the state shared between the
 * start of a download and the listener callbacks, which match beans by taskId. Album images are
 * decoded on Dispatchers.IO and web images through Glide, and the results go to parseResult or
 * imageResult, with the inherited loading live data shown before and dismissed after.
 */
package com.example.aiart.ui.makepicturesmode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.constraintlayout.motion.widget.f_2
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.DemoCacheBean
import com.ai.lib.network.server.response_model.ExampleBean
import com.ai.lib.utils.AppGlobal
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import download.S3Downloader
import files.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.s3download.StorageUtils
import unnamed.PathJoiner
import java.io.File
import java.io.FileOutputStream

class PictureModeVm : BaseViewModel() {
    private val logTag = "PictureModeVm"
    /**
     * Filled by loadAlbumPictures with at most 20 album image paths, newest modified first.
     */
    val pictures by lazy { MutableLiveData<List<AlbumImageBean>>() }
    val exampleList by lazy {
        MutableLiveData<List<ExampleBean>>()
    }
    /**
     * Current batch being downloaded; downLodS3Image and onError reassign it, and the listener
     * reads it to find the bean for a transfer id.
     */
    private var examples: List<ExampleBean> = emptyList()
    /**
     * One listener serves every transfer started in downLodS3Image, so each callback looks its
     * example up by id instead of capturing it.
     */
    private val downLoadListener = object : TransferListener {
        override fun onStateChanged(id: Int, state: TransferState?) {
            if (state == TransferState.COMPLETED) {
                Log.d(logTag, "downLodS3Image success: id = $id")
                // If onError has already removed this example, nothing is cached and only the
                // completion check runs.
                val currentBean = examples.firstOrNull { it.taskId == id }
                if (currentBean != null) {
                    //数据下载成功
                    currentBean.downloadSuccess = true
                    // Reads the same cache that downLodS3Image consults, a JSON list of URL and
                    // local path pairs under "demoCache"; an empty or unparsable value starts a
                    // new list.
                    val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                    val oldCacheText = sp.getString("demoCache", "")
                    val currentList = if (TextUtils.isEmpty(oldCacheText)) {
                        null
                    } else {
                        try {
                            GsonBuilder().create().fromJson<List<DemoCacheBean>>(oldCacheText, object : TypeToken<List<DemoCacheBean>>() {}.type)
                        } catch (ex: Exception) {
                            null
                        }
                    } as? MutableList<DemoCacheBean> ?: ArrayList()
                    // Entries are appended without checking for an existing one with the same URL;
                    // when read back into a map, the later entry for a URL wins.
                    currentList.add(
                        DemoCacheBean(
                            currentBean.imageUrl,
                            currentBean.localPath
                        )
                    )
                    // A serialization error is caught and ignored, so the image still counts as
                    // downloaded but is not found in the cache next time.
                    try {
                        val newCacheText = GsonBuilder().create().toJson(currentList)
                        sp.edit().putString("demoCache", newCacheText).apply()
                    } catch (ex: Exception) {
                    }
                }
                // Runs on every completed transfer, but posts only once every example has
                // finished; a failed transfer's example is dropped from the list.
                notifyWhenAllDownloaded()
            }
        }

        // Dropping the example lets the rest still be posted; if every transfer fails the list
        // becomes empty, all() on it is true, and an empty list is posted.
        override fun onError(id: Int, ex: Exception?) {
            ex?.printStackTrace()
            examples = examples.filterNot { it.taskId == id }
            notifyWhenAllDownloaded()
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) = Unit

    }
    /**
     * Holds the f_2.i result, or an empty string, paired with the result file path, from
     * parseAlbumImage or parseCustomAlbumPageImage.
     */
    val parseResult by lazy {
        MutableLiveData<Pair<String, String>>()
    }
    /**
     * Holds the image URL paired with the f_2.i result from parseWebImage, in the reverse order of
     * parseResult.
     */
    val imageResult = MutableLiveData<Pair<String, String>>()

    /**
     * With three examples where two are cached and one is pending, nothing is posted until the
     * third completes. An empty batch posts an empty list.
     */
    private fun notifyWhenAllDownloaded() {
        if (examples.all { it.downloadSuccess }) {
            exampleList.postValue(examples)
        }
    }

    /**
     * Sends the code as a JSON body field named "code" and returns the server response unchanged;
     * the caller decides whether to pass its list to downLodS3Image.
     */
    suspend fun getExampleList(code: String): APIResponse<List<ExampleBean>> {

        return RequestServerApiInterface.getInstance().queryDemosByCode(JsonRequestBody.ParamsBuilder().apply {
            putString("code", code)
        }.build().toRequestBody())
    }

    /**
     * An empty input returns before anything is posted, so observers of exampleList receive no
     * value for that call.
     */
    fun downLodS3Image(it: List<ExampleBean>) {
        if (it.isEmpty()) {
            return
        }
        val sp =
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        val oldCacheText = sp.getString("demoCache", "")
        val currentList = if (TextUtils.isEmpty(oldCacheText)) {
            null
        } else {
            try {
                GsonBuilder().create().fromJson<List<DemoCacheBean>>(oldCacheText, object : TypeToken<List<DemoCacheBean>>() {}.type)
            } catch (ex: Exception) {
                null
            }
        } as? List<DemoCacheBean> ?: ArrayList()
        // Maps each cached URL to its path; with duplicate URLs the entry read last is kept.
        val currentMap = HashMap<String?, String?>()
        for (cache in currentList) {
            currentMap[cache.imageUrl] = cache.localPath
        }
        // Examples without a URL are dropped here and never appear in exampleList. If every URL is
        // blank the batch is empty and the final check posts an empty list at once.
        examples = it.filterNot { it.imageUrl.isNullOrBlank() }
        for (example in examples) {
            // Reuse an image that an earlier download already left on disk
            if (!currentMap[example.imageUrl].isNullOrBlank() && File(currentMap[example.imageUrl]).exists()) {
                // -1 marks a bean that needs no transfer.
                example.taskId = -1
                example.localPath = currentMap[example.imageUrl]
                example.downloadSuccess = true
            } else {
                // Each download goes to the download directory under its key's file name.
                val dest = PathJoiner.join(StringBuilder().apply {
                    append(StorageUtils.getDownloadDirPath(AppGlobal.application))
                }, File.separator) + S3Downloader.toKey(example.imageUrl)
                val destFile = File(dest)
                // The returned observer's id is stored on the bean so the shared listener can
                // match completion and error callbacks back to it.
                val observer = S3Downloader.download(
                    AppGlobal.application,
                    example.imageUrl.orEmpty(),
                    destFile,
                    true,
                    downLoadListener
                )
                example.taskId = observer.id
                example.localPath = dest
                Log.d(logTag, "downLodS3Image start: id = $observer ")
            }
        }
        // Covers the case where every example was already cached, since no listener callback would
        // then post the list.
        notifyWhenAllDownloaded()
    }

    /**
     * Queries MediaStore for JPEG and PNG images on the IO dispatcher.
     */
    suspend fun loadAlbumPictures() {
        withContext(Dispatchers.IO) {
            val list = ArrayList<AlbumImageBean>()
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val selection = "${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=?"
            val selectionArgs = arrayOf("image/jpeg", "image/png")
            val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} desc"
            val resolver = AppGlobal.application.contentResolver
            val cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder)
            if (cursor != null) {
                var index = 0
                val pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                // moveToNext runs before the counter check, and index values 0 to 19 pass it, so
                // at most 20 rows are read. On the 21st pass the cursor advances but its row is
                // not read.
                while (cursor.moveToNext() && (index++) < 20) {
                    val path = cursor.getString(pathIndex)
                    list.add(AlbumImageBean(path))
                }
                cursor.close()
            }
            // Posted even when the query returned null, in which case observers receive an empty
            // list.
            pictures.postValue(list)
        }
    }

    /**
     * imagePath is parsed as a URI and opened through the content resolver; the decoded bitmap is
     * written to resultFile as JPEG at quality 80.
     */
    suspend fun parseAlbumImage(imagePath: String, resultFile: File) {
        withContext(Dispatchers.IO) {
            // Loading is dismissed at the end whether or not decoding worked, so each call pairs
            // one show with one dismiss.
            showLoading.postValue("")
            Log.d(logTag, "start readBitmapFromUri....")
            var bm: Bitmap? = null
            try {
                val context = AppGlobal.application
                val uri = Uri.parse(imagePath)
                if (uri != null) {
                    bm = BitmapFactory.decodeStream(context.contentResolver.openInputStream(uri))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // A failed open or decode leaves bm null, so nothing is written and parseResult is not
            // posted.
            val bitmap = bm
            if (bitmap != null) {
                Log.d(logTag, "start saveBitmapToFile.... path = ${resultFile.absolutePath}")
                val path = resultFile.absolutePath
                if (!TextUtils.isEmpty(path)) {
                    try {
                        val exists = CoroutineLauncher.isFileExists(path)
                        if (!exists) {
                            CoroutineLauncher.createFile(path)
                        } else {
                            CoroutineLauncher.deleteFile(path)
                            CoroutineLauncher.createFile(path)
                        }
                        val destFile = File(path)
                        var out: FileOutputStream? = null
                        try {
                            // FileOutputStream without append starts the file empty, so the JPEG
                            // replaces any earlier contents.
                            out = FileOutputStream(destFile)
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                            out.flush()
                            CoroutineLauncher.closeQuietly(out)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                Log.d(logTag, "End saveBitmapToFile, resultFile length ${resultFile.length()} bytes")
                // The value passed on comes from f_2.i applied to the decoded bitmap, not from the
                // JPEG just written; a null becomes an empty string in the pair.
                val hashCode = f_2.i(bitmap)
                Log.d(logTag, "hashCode : $hashCode")
                val result = Pair(hashCode ?: "", resultFile.absolutePath)
                parseResult.postValue(result)
            }
            dismissLoading.postValue(true)
        }
    }

    /**
     * Same flow as parseAlbumImage, except that imagePath is a plain file path that is decoded
     * only if the file exists. A missing file posts no parseResult but still dismisses loading.
     */
    suspend fun parseCustomAlbumPageImage(imagePath: String, resultFile: File){
        withContext(Dispatchers.IO) {
            showLoading.postValue("")
            Log.d(logTag, "parseCustomAlbumPageImage start readBitmapFromUri....")
            var bm: Bitmap? = null
            val file = File(imagePath)
            if (file.exists()) {
                bm = BitmapFactory.decodeFile(file.absolutePath)
            }
            val bitmap = bm
            if (bitmap != null) {
                Log.d(logTag, "parseCustomAlbumPageImage start saveBitmapToFile.... path = ${resultFile.absolutePath}")
                val path = resultFile.absolutePath
                if (!TextUtils.isEmpty(path)) {
                    try {
                        val exists = CoroutineLauncher.isFileExists(path)
                        if (!exists) {
                            CoroutineLauncher.createFile(path)
                        } else {
                            CoroutineLauncher.deleteFile(path)
                            CoroutineLauncher.createFile(path)
                        }
                        val destFile = File(path)
                        var out: FileOutputStream? = null
                        try {
                            out = FileOutputStream(destFile)
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                            out.flush()
                            CoroutineLauncher.closeQuietly(out)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                Log.d(logTag, "parseCustomAlbumPageImage End saveBitmapToFile, resultFile length ${resultFile.length()} bytes")
                val hashCode = f_2.i(bitmap)
                Log.d(logTag, "parseCustomAlbumPageImage hashCode : $hashCode")
                val result = Pair(hashCode ?: "", resultFile.absolutePath)
                parseResult.postValue(result)
            }
            dismissLoading.postValue(true)
        }
    }

    /**
     * Returns as soon as the Glide request is started; imageResult is posted later from the target
     * callback, so callers must observe it rather than wait on this function.
     */
    suspend fun parseWebImage(imageUrl: String,){
        coroutineScope {
            showLoading.postValue("")
            val requestBuilder = Glide.with(AppGlobal.application)
                .asBitmap()
                .load(imageUrl)
            // SIZE_ORIGINAL makes Glide deliver the bitmap at the image's own dimensions instead
            // of a scaled size.
            requestBuilder.into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val hashCode = f_2.i(resource) ?: ""
                    Log.d("bitmapHashCode", "onResourceReady: hash code $hashCode")
                    imageResult.postValue(Pair(imageUrl, hashCode))
                    // Loading is dismissed here on success and in onLoadFailed on failure.
                    dismissLoading.postValue(true)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    dismissLoading.postValue(true)
                }

                // Nothing needs releasing, because the bitmap is not kept after onResourceReady.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
        }
    }
}
