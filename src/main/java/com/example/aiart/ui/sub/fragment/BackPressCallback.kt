package com.example.aiart.ui.sub.fragment

import androidx.activity.OnBackPressedCallback

/**
 * Back on the paywall goes the way of its close button: the Discord invitation first when due,
 * otherwise the page closes.
 */
class BackPressCallback(val fragment: ArtSubFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.showDiscordOrExit()
    }
}
