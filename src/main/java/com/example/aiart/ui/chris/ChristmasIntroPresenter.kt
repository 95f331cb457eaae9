package com.example.aiart.ui.chris

import android.app.Dialog
import android.content.Context

/**
 * The intro's photo source dialog as its holder and its pick listener know it;
 * [ChrisPhotoSourceDialog] is the one shown.
 */
abstract class ChristmasIntroPresenter(context: Context) : Dialog(context) {

    /** Told which source was picked; the dialog is passed on so the choice can close it. */
    interface DialogClickListener {
        /**
         * The dialog is passed so the listener can dismiss it after choosing.
         */
        fun onAlbumClick(dialog: Dialog)

        /**
         * Both sources must be handled; there is no default.
         */
        fun onCameraClick(dialog: Dialog)
    }
}

/** The photo source dialog under the name the intro opens it by. */
typealias ChristmasIntroDialog = ChrisPhotoSourceDialog
