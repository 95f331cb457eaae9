package com.example.aiart.ui.christmas

/** Asks the album page to share to TikTok. */
class ShareToTikTokEvent

/** Asks for the given album image to be shared. */
class ShareEvent(val bean: Any? = null)
