package com.example.aiart.ui.dialog

/** The dialog click dispatcher under the name the rating dialog's submit button uses (kind 0). */
typealias SubmitClickListener = ActionClickListener
