package com.example.aiart.ui.dialog

/**
 * The dialog shown when the free generations are used up: the same subscription guide as
 * FreeLimitSubGuideDialogFragment.
 */
typealias TimesOutDialog = FreeLimitSubGuideDialogFragment
