/*
 * Decodes the image at picPath and posts it; undecodable files post null.
 */
package com.example.aiart.ui.result.vm

import android.graphics.BitmapFactory

suspend fun GenerationResultViewModel.getBitmap(
    picPath: String,
    ) {
        val bitmap = BitmapFactory.decodeFile(picPath)
        bitmapLiveData.postValue(bitmap)
    }
