/*
 * Decodes an image file and runs Google Play Services face detection on it, publishing the faces
 * through LiveData. startFaceDetect posts the loading state. Then, on the IO dispatcher, it
 * decodes the bitmap, builds a detector for the most prominent face with all landmarks in fast
 * mode, runs it on one frame and posts the result. Each of the three outcomes (decode failure,
 * detector unavailable, detection done) posts dismissLoading.
 */
package com.example.aiart.ui.makepicturesmode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.util.SparseArray

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ai.lib.utils.AppGlobal
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.Face
import com.google.android.gms.vision.face.FaceDetector

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

@Keep
class FaceDetectVm : BaseViewModel() {
    var faceImageBitMap: Bitmap? = null
    var TAG: String = "FaceDetectVm"
    /**
     * Written with postValue because detection runs off the main thread.
     */
    var faceDetectResultData = MutableLiveData<SparseArray<Face>>()
    fun startFaceDetect(imagePath: String) {
        Log.d(TAG, "autoDetectFace start")
        showLoading.postValue("")
        // viewModelScope ties the work to this ViewModel, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // decodeFile returns null for an unreadable path; the loading state is then dismissed.
            faceImageBitMap = BitmapFactory.decodeFile(imagePath)
            if (faceImageBitMap == null) {
                Log.e(TAG, "autoDetectFace decode failed")
                dismissLoading.postValue(true)
                return@launch
            }
            val detector = FaceDetector.Builder(AppGlobal.application).apply {
                setProminentFaceOnly(true)
                setLandmarkType(FaceDetector.ALL_LANDMARKS)
                setMode(FaceDetector.FAST_MODE)
            }.build()
            // isOperational is false while the native detector is not available on the device; no
            // result is posted in that case.
            if (!detector.isOperational) {
                Log.e(TAG, "autoDetectFace 不可以使用")
                dismissLoading.postValue(true)
            } else {
                Log.d(TAG, "autoDetectFace 创建一帧")
                val frame: Frame = Frame.Builder().apply {
                    setBitmap(faceImageBitMap!!)
                }.build()
                Log.d(TAG, "autoDetectFace start detect")
                val facesResult = detector.detect(frame)
                Log.d(TAG, "autoDetectFace after detect")
                faceDetectResultData.postValue(facesResult)
                dismissLoading.postValue(true)
                // A new detector is built on each call, and on this path it is released once
                // detection is done.
                detector.release()
            }
        }
    }
}
