package com.example.aiart.ui.more

import androidx.fragment.app.DialogFragment

/**
 * The More tab's dialog; its close button dismisses it.
 */
class MoreDialogFragment : DialogFragment()
