/*
 * A confirmation dialog built on a view binding that exists only between onCreateView and
 * onDestroyView; the yes button dismisses the dialog first and then passes the click on to a
 * listener set by the caller.
 */
package com.example.aiart.ui.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogDeleteAccountBinding
import com.example.aiart.R

/**
 * Asks the user to confirm deleting the account. Yes closes the dialog and hands the click to
 * listener; cancel only closes it.
 */
class AccountDeleteDialog : DialogFragment() {

    var listener: View.OnClickListener? = null

    private var binding: DialogDeleteAccountBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has an effect only before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.MyDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogDeleteAccountBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.tvCancel.setOnClickListener { dismiss() }
        binding!!.tvYes.setOnClickListener {
            dismiss()
            // With no listener set, yes only closes the dialog.
            listener?.onClick(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared once the view is gone so the old views are not held; the !! uses above rely on
        // being called inside that window.
        binding = null
    }
}
