package com.example.aiart.ui.christmas

/** Asks the album page to share to TikTok. */
class ShareToTikTokEvent
