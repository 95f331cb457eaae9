package com.example.aiart.ui.chris

/** The click dispatcher under the name the create screen's back button uses. */
typealias BackClickListener = ChrisClickListener
