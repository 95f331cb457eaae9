package com.example.aiart.ui.makepicturesmode

/** The ad dialog's callback, under the name the play screens use. */
typealias AdDialogListener = app.click.AdDialogCallback
