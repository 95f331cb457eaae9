/*
 * Loads photos for a picker from two sources and publishes them through LiveData: images the app
 * generated, which are recorded in its Room database, and images in the device MediaStore.
 * getAppGenerationPics flattens the stored generation records into appPhotos. getSystemAlbumsType
 * groups system images by parent folder into albums, with one cover entry per folder.
 * getSystemOneTypePics lists one bucket's images into albumPhotos, using a bucket id such as the
 * ducketId stored on an album entry. Each loader runs on the IO dispatcher inside viewModelScope
 * and ends with postValue, so observers receive the result on the main thread.
 */
package com.example.aiart.ui.home.vm

import android.annotation.SuppressLint
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ai.lib.model.PhotoType
import com.ai.lib.model.SystemPhotoData
import com.ai.lib.utils.AppGlobal
import com.example.aiart.room.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import base.BaseViewModel
import app.s3download.StorageUtils

class SelectPhotosViewModel : BaseViewModel() {
    private val logTag = "SelectPhotosViewModel"

    var indexLiveData = MutableLiveData<Int>()

    var appPhotos = MutableLiveData<ArrayList<SystemPhotoData>>()

    var albums = MutableLiveData<ArrayList<SystemPhotoData>>()

    var albumPhotos = MutableLiveData<ArrayList<SystemPhotoData>>()

    /**
     * Each record can hold several details, and every detail becomes one APP_LOCAL entry. Its path
     * comes from StorageUtils for the detail's imgUrl, and it takes the record's aspect ratio. An
     * empty table posts an empty list rather than nothing.
     */
    fun getAppGenerationPics() {
        // Only the DAO is obtained on the calling thread; the getAll query itself runs inside the
        // IO coroutine.
        val generationRecordDao =
            AppDatabase.getInstance(AppGlobal.application).generationRecordDao()
        viewModelScope.launch(Dispatchers.IO) {
            Log.i(logTag, "query my creation records")
            //1. query database
            val list = generationRecordDao.getAll()
            val res = ArrayList<SystemPhotoData>()
            if (list.isNotEmpty()) {
                for (item in list) {
                    val detailList = item.convertDetailsToList()
                    for (detail in detailList) {
                        val data = SystemPhotoData()
                        data.imageUri = StorageUtils.getImagePath(
                            AppGlobal.application,
                            detail.imgUrl
                        )
                        data.generationLogId = detail.logId
                        data.type = PhotoType.APP_LOCAL.type
                        data.aspectRatio = item.aspectRatio
                        res.add(data)
                    }
                }
            }
            appPhotos.postValue(res)
        }
    }

    /**
     * Works in two passes: it first collects the distinct parent folders of all image paths, then
     * queries each folder for one cover image. The Range lint check flags getColumnIndex, which
     * returns -1 for an absent column.
     */
    @SuppressLint("Range")
    fun getSystemAlbumsType() {
        viewModelScope.launch(Dispatchers.IO) {
            // The set removes duplicates, so a folder holding fifty images yields one entry. Its
            // iteration order is unspecified, so the order of albums after the placeholder is not
            // stable.
            val albumFiles = HashSet<String>()
            val columns = arrayOf(MediaStore.Images.ImageColumns.DATA)
            val contentResolver = AppGlobal.application.contentResolver
            try {
                val cursor =
                    contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        columns,
                        null, null, null
                    )
                var fullName: String
                // A null cursor throws here, and the catch below absorbs it, leaving the list to
                // be posted with only the app-folder placeholder.
                cursor!!
                while (cursor.moveToNext()) {
                    fullName = cursor.getString(0)
                    // Empty paths are skipped. Otherwise the text before the last slash is kept,
                    // for example /sdcard/DCIM/Camera/a.jpg becomes /sdcard/DCIM/Camera.
                    if (fullName == "") {
                        continue
                    }
                    // keep the parent folder of each image
                    albumFiles.add(fullName.substring(0, fullName.lastIndexOf("/")))
                }
                cursor.close()
            } catch (e: Exception) {
                Log.i(logTag, "permission err:" + e.localizedMessage)
            }

            val albumList = ArrayList<SystemPhotoData>()
            val it = albumFiles.iterator()
            while (it.hasNext()) {
                val parentPath = it.next()
                // The last non-empty segment becomes the display name, for example
                // /sdcard/DCIM/Camera gives Camera.
                val fullName = parentPath.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val displayName = fullName[fullName.size - 1]
                try {

                    // The LIKE prefix also matches images in subfolders such as
                    // /sdcard/DCIM/Camera2. The bucket display name filter then keeps only images
                    // whose bucket name equals the last segment.
                    val cursor = AppGlobal.application.contentResolver
                        .query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            null, MediaStore.Images.Media.DATA + " LIKE ? AND " + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " =  ? ",
                            arrayOf("$parentPath%", displayName),
                            null
                        )
                    if (cursor != null) {
                        // count starts at the number of matched rows and drops by one for each row
                        // skipped before the cover. With 10 rows whose first two files are
                        // missing, the cover is stored with count 8.
                        var count = cursor.count
                        var fileId: Int
                        var imagePath: String? = null
                        var bucketId: String?
                        cursor.moveToFirst()
                        while (!cursor.isAfterLast) {
                            fileId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                            imagePath =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                            bucketId =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID))
                            if (imagePath != null) {
                                val image = File(imagePath!!)
                                if (image.exists()) {
                                    val album = SystemPhotoData()
                                    album.id = fileId
                                    album.imageUri = imagePath
                                    album.count = count
                                    album.lastName = displayName
                                    album.name = parentPath
                                    album.ducketId = bucketId
                                    album.type = PhotoType.SYSTEM_PHOTOS.type
                                    albumList.add(album)
                                    // Stops at the first image that exists on disk, so each folder
                                    // adds at most one entry, and a folder with no existing file
                                    // adds none.
                                    break
                                }
                            }
                            count--
                            cursor.moveToNext()
                        }
                        cursor.close()
                    }
                } catch (e: Exception) {
                    Log.i(logTag, "permission err:" + e.localizedMessage)
                }
            }

            val appFolder = SystemPhotoData()
            appFolder.type = PhotoType.APP_LOCAL.type
            // The placeholder carries only the APP_LOCAL type. Inserting it at index 0 keeps it
            // first, even when both passes fail.
            albumList.add(0, appFolder)
            albums.postValue(albumList)
        }
    }

    /**
     * Queries the MediaStore bucket with the given id, newest DATE_MODIFIED first, and keeps only
     * rows whose DATA path is non-null and exists on disk. A null cursor posts an empty list.
     */
    @SuppressLint("Range")
    fun getSystemOneTypePics(ducketId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val cursor =
                AppGlobal.application.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.ImageColumns.BUCKET_ID + " =  ?",
                    arrayOf(ducketId.toString()), MediaStore.Images.Media.DATE_MODIFIED + " desc"
                )

            val res = ArrayList<SystemPhotoData>()

            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs.
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val data = SystemPhotoData()
                    data.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    data.imageUri =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                    if (data.imageUri != null) {
                        val image = File(data.imageUri!!)
                        if (image.exists()) {
                            data.type = PhotoType.SYSTEM_PHOTOS.type
                            res.add(data)
                        }
                    }
                    cursor.moveToNext()
                }
                cursor.close()
            }
            albumPhotos.postValue(res)
        }
    }

}
