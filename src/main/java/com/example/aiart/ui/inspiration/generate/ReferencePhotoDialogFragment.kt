package com.example.aiart.ui.inspiration.generate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.click.NavClickListener
import com.example.aiart.Layout
import com.example.aiart.ViewIds

/** Explains what a reference photo does on the generate page; the close button dismisses it. */
class ReferencePhotoDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached here; DialogFragment adds it to the dialog.
        val root = inflater.inflate(Layout.dialog_reference_photo, container, false)
        // The close button is wired through NavClickListener with action 9.
        root.findViewById<View>(ViewIds.iv_close).setOnClickListener(NavClickListener(this, 9))
        return root
    }

    /** Shows the dialog (the name its callers use). */
    fun i(manager: FragmentManager, tag: String?) = show(manager, tag)
}
