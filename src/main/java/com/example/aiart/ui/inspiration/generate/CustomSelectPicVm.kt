/*
 * Loads the device's images from MediaStore into a flat list and into per-folder groups, and
 * checks a chosen image for faces. loadPhotos runs on the IO dispatcher and walks the cursor
 * newest-first. It fills folderHashMap, which lives on in the view model between calls, and then
 * posts photos and folders. checkFace compresses the chosen file into the cache directory, decodes
 * it and runs the given detector. It reports the outcome through faceStatus as a string resource
 * id and through selectedPath as the picked path or null.
 */
package com.example.aiart.ui.inspiration.generate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import face.FaceDetector
import face.FaceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vision.FaceFrame
import java.io.File

class CustomSelectPicVm : BaseViewModel() {
    // 照片列表
    var photos = MutableLiveData<MutableList<PhotoModel>>()

    // 文件夹列表
    var folders = MutableLiveData<MutableList<PhotoFolderModel>>()

    // 文件夹对应的照片列表 [key: 文件夹的名字, value: 照片列表]
    var folderHashMap = HashMap<String, MutableList<PhotoModel>>()

    // 读取图片所需的权限，Android 13 起为 READ_MEDIA_IMAGES
    val readPermission: String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    // 当前选中的本地图片地址
    var selectedPath = MutableLiveData<String?>()

    // 通过检查照片中的人脸的回调数据
    var faceStatus = MutableLiveData<Int>()

    /**
     * 检查指定图片是否包含人脸
     */
    fun checkFace(originPath: String, detector: FaceDetector) {
        // Runs on IO because compression, decoding and detection block; any Exception is logged
        // and swallowed, so on failure neither faceStatus nor selectedPath is posted, while
        // dismissLoading still runs.
        viewModelScope.launch(Dispatchers.IO) {
            showLoading("")
            try {
                compressAndCheckFace(this@CustomSelectPicVm, originPath, detector)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dismissLoading()
        }
    }

    companion object {
        @JvmStatic
        fun compressAndCheckFace(vm: CustomSelectPicVm, path: String, detector: FaceDetector) {
            // 压缩后的图片保存在缓存目录中
            val localPath = com.ai.lib.utils.AppGlobal.application.cacheDir.toString() + File.separator + "compress_" + System.currentTimeMillis() + ".jpg"
            Log.d("CustomSelectPicActivity", "压缩图片 start, originPath=${path}, \n imagePath =$localPath ")
            ImageCompressor.compressImage(path, localPath)
            Log.d("CustomSelectPicActivity", "压缩图片 End. compress file length = ${File(localPath).length()} bytes")
            Log.d("CustomSelectPicActivity", "检测人脸 start")
            val bitmap = BitmapFactory.decodeFile(File(localPath).absolutePath)
            Log.d("CustomSelectPicActivity", "decodeFile complete")
            if (!detector.isAvailable()) {
                // With no usable detector the original path is still selected, flagged with
                // face_disable, so the picture goes through without a face check.
                vm.faceStatus.postValue(R.string.face_disable)
                vm.selectedPath.postValue(path)
                return
            }
            // The frame is filled with the decoded bitmap and its own size, so the detector sees
            // the compressed image's dimensions rather than the original's.
            val frame: FaceFrame = FaceFrame(null).apply {
                this.bitmap = bitmap
                this.frameDataBuilder.width = bitmap.width
                this.frameDataBuilder.height = bitmap.height
            }
            // 从输入帧检测人脸并返回结果
            val faceArray: SparseArray<FaceInfo> = detector.detect(frame)
            Log.d("CustomSelectPicActivity", "decodeFile detect finish")
            // 是否检测到人脸
            if (faceArray.size() == 0) {
                Log.d("CustomSelectPicActivity", "NOt FACE...")
                vm.faceStatus.postValue(R.string.face_unfind)
                // Posting null clears any earlier selection, so an image without a face does not
                // stay selected.
                vm.selectedPath.postValue(null)
            } else {
                vm.faceStatus.postValue(R.string.face_success)
                vm.selectedPath.postValue(path)
            }

        }
    }

    /**
     * Silences the lint warning that getColumnIndex may return -1.
     */
    @SuppressLint("Range")
    fun loadPhotos(context: Context) {
        showLoading.postValue("")
        viewModelScope.launch(Dispatchers.IO) {
            // Queries all columns with no filter, ordered by DATE_MODIFIED descending, so every
            // list below fills newest first.
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            )
            val photoList = mutableListOf<PhotoModel>()
            // The query may return null; photos then gets an empty list and folders gets only what
            // folderHashMap already holds.
            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs.
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val imagePath =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    // The group key is the parent directory's name, e.g. /sdcard/DCIM/Camera/a.jpg
                    // goes under "Camera"; a path with no parent yields "", and that photo lands
                    // only in "All".
                    val folderName = File(imagePath).parentFile?.name ?: ""
                    val photo = PhotoModel(imagePath, folderName)
                    if (!TextUtils.isEmpty(folderName)) {
                        // Each append copies the old list plus the new photo into a fresh list and
                        // replaces the map entry, so a list stored earlier is not changed itself.
                        if (folderHashMap.containsKey(folderName)) {
                            val currentList: MutableList<PhotoModel> = folderHashMap[folderName]!!
                            val newList = mutableListOf<PhotoModel>()
                            newList.addAll(currentList)
                            newList.add(photo)
                            folderHashMap[folderName] = newList
                        } else {
                            val newList = mutableListOf<PhotoModel>()
                            newList.add(photo)
                            folderHashMap[folderName] = newList
                        }
                    }
                    // 每张图片都会放进 "All" 分组
                    if (folderHashMap.containsKey("All")) {
                        val currentList: MutableList<PhotoModel> =
                            folderHashMap["All"]!!
                        val newList = mutableListOf<PhotoModel>()
                        newList.addAll(currentList)
                        newList.add(photo)
                        folderHashMap["All"] = newList
                    } else {
                        val newList = mutableListOf<PhotoModel>()
                        newList.add(photo)
                        folderHashMap["All"] = newList
                    }
                    photoList.add(photo)
                    cursor.moveToNext()
                }
                cursor.close()
            }
            photos.postValue(photoList)
            val folderList = mutableListOf<PhotoFolderModel>()
            // Folder order follows the HashMap's iteration, not cursor order, so the position of
            // "All" in folderList is not fixed; each folder's own list keeps the newest-first
            // order.
            for (key in folderHashMap.keys) {
                folderList.add(PhotoFolderModel(key, folderHashMap[key]!!))
            }
            folders.postValue(folderList)
            // Posted after photos and folders, so the indicator stays up until both lists are out.
            dismissLoading.postValue(true)
        }
    }
}
