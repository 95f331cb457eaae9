package com.example.aiart.ui.inspiration.generate

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * type 0 takes the picked album image: the view model hashes it and then asks for the crop
 * (cropRequest). Any other type is the return from a creation screen: the history dot is
 * refreshed when it finished OK.
 */
class GenerateResultListener(
    private val fragment: GenerateV2Fragment,
    private val type: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            // A cancel brings no URI and is ignored. The URI is handed over as a string.
            0 -> result.data?.data?.let { fragment.viewModel.parseAlbumImage(it.toString()) }
            else -> if (result.resultCode == Activity.RESULT_OK) {
                fragment.updateHistoryRedPoint()
            }
        }
    }
}
