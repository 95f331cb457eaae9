package com.example.aiart.ui.more

import android.view.View

/**
 * The About screen's dialog buttons: kind 0 is the confirmed account deletion.
 */
class AboutDialogListener(private val activity: AboutActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only kind 0 is handled; any other kind does nothing.
        when (kind) {
            0 -> activity.viewModel.deleteAccount()
        }
    }
}
