package com.example.aiart.ui.result.vm

import android.graphics.BitmapFactory

/**
 * Decodes the downloaded file and publishes it, closing the loading state.
 */
suspend fun GenerationResultViewModel.downFileOnStateChanged(
    destPath: String,
    ) {
        val bitmap = BitmapFactory.decodeFile(destPath)
        // BitmapFactory.decodeFile returns null if the file cannot be decoded, so observers may
        // receive null.
        dismissLoading.postValue(true)
        bitmapLiveData.postValue(bitmap)
    }
