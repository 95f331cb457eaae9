/*
 * Clears the chosen input image after the user confirms in a dialog. The target screen depends on
 * adID: 0 means CreateArtworkFromTextActivity, and any other value means CreateArtworkFragment.
 * Each branch nulls the view model's albumPhoto, restores that screen's placeholder image and
 * hides the remove button.
 */
package com.example.aiart.ui.home

import analytics.EventTracker
import android.content.DialogInterface
import android.view.View
import com.example.aiart.ui.inspiration.CreateArtworkFragment

class ImageRemoveClickListener(
    private val typeImport: Any,
    private val adID : Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(adID) {
            0 -> {
                // typeImport must match adID, or this cast throws ClassCastException.
                val host = typeImport as CreateArtworkFromTextActivity
                host.viewModel.albumPhoto.value = null
                host.binding!!.inputImage.ivInputPic.setImageResource(com.example.aiart.R.drawable.input_pic_add)
                // Zero padding on the container, together with the placeholder resource, restores
                // the empty-state look.
                host.binding!!.inputImage.layoutInputPic.setPadding(0, 0, 0, 0)
                host.binding!!.inputImage.ivRemoveInputPic.visibility = View.GONE
                host.binding!!.inputImage.inputPicOverlay.visibility = View.GONE
                dialog!!.dismiss()
            }

            else -> {
                // Only the fragment branch logs an event and also resets imageHash. imageHash is
                // cleared after dismissal, so it still holds the old value while the dialog
                // closes.
                val fragment = typeImport as CreateArtworkFragment
                EventTracker.logEvent("FreeStlPgRmvImg")
                fragment.viewModel.albumPhoto.value = null
                fragment.binding.inputImagePic.ivAddInputPic.setImageResource(com.example.aiart.R.drawable.ic_add_input_pic)
                fragment.binding.inputImagePic.ivAddInputPic.isSelected = false
                fragment.binding.inputImagePic.tvAddInputPicLabel.visibility = View.VISIBLE
                fragment.binding.inputImagePic.ivRemoveInputPic.visibility = View.GONE
                dialog!!.dismiss()
                fragment.imageHash = null
            }

        }
    }
}
