package com.example.aiart.ui.chris

/** The click dispatcher under the name the rating dialog's close button uses (kind 1: dismiss). */
typealias CloseClickListener = ChrisClickListener4

/** The same dispatcher under the name the save sheet's frame tab uses (kind 8: frame chosen). */
typealias IndexedClickListener = ChrisClickListener4

/** The click dispatcher under the name the rating dialog's later button uses (kind 2: later). */
typealias LaterClickListener = ChrisClickHandler

/** The same dispatcher under the name the recreate notice's edit-prompt button uses (RetryEvent(true)). */
typealias EditPromptClickListener = ChrisClickHandler

/** The click dispatcher under the name the recreate notice's recreate button uses (RetryEvent(false)). */
typealias RecreateClickListener = ChrisClickListener
