package com.example.aiart.ui.home.adapter

/** The no-op image listener under the name the photo grid uses. */
typealias PhotoLoadListener = NoOpImageListener
