package com.example.aiart.ui.chris

/** The face screens' click handler under the name the face detect screen uses. */
typealias GroupClickListener = ChrisClickListener4
