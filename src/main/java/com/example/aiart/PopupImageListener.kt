package com.example.aiart

/** The sale popup's image listener under the name the main screen builds it by. */
typealias PopupImageListener = SaleDialogListener
