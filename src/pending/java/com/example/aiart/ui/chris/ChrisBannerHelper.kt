/*
 * One object implements three callbacks for different hosts: loadBanner needs host to be
 * ChrisUnlockMyAlbumActivity, onActivityResult needs a CreateArtworkFragment, and execute needs a
 * ScheduledWorker. Each instance serves only the callback matching its host, and the others would
 * throw ClassCastException. loadBanner loads each PictureModel's imageUrl into the banner
 * ImageView with one drawable as both placeholder and error image, plus
 * activity.roundedCornersTransform. onActivityResult hands a returned data string to the
 * fragment's view model, and execute resets the worker's store.
 */
package com.example.aiart.ui.chris

import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.inspiration.CreateArtworkFragment
import com.stx.xhb.xbanner.XBanner
import scheduling.ScheduledWorker
import sync.ActivityCallbackHost

class ChrisBannerHelper(
    val host: Any,
) : XBanner.XBannerAdapter,
    ActivityResultCallback<ActivityResult>,
    ActivityCallbackHost.ActivityCallback {

    override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
        val activity = host as ChrisUnlockMyAlbumActivity
        val imageView = view as ImageView
        imageView.setBackgroundResource(R.drawable.bg_generate_v2_editview)
        val placeholder = R.drawable.glide_placeholder_corner_dynamic_r12
        Glide.with(activity)
            .load((model as ChrisUnlockMyAlbumActivity.PictureModel).imageUrl)
            .placeholder(placeholder)
            .error(placeholder)
            .transform(com.bumptech.glide.load.resource.bitmap.h_2(), activity.roundedCornersTransform)
            .into(imageView)
    }

    override fun onActivityResult(result: ActivityResult) {
        val fragment = host as CreateArtworkFragment
        if (result.data != null) {
            result.data!!.dataString?.let {
                (fragment.viewModel as CreateArtworkFromTextViewModel).parseAlbumImage(
                    it
                )
            }
        }
    }

    override fun execute(): Any? {
        val worker = host as ScheduledWorker
        worker.store.reset()
        return null
    }
}
