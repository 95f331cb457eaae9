package com.example.aiart.plays

import okio.FastClickGuard

/** The app's fast-click guard keeps its last click across tests (the clock restarts per test): clear it before a click. */
fun clearFastClickGuard() {
    FastClickGuard::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(FastClickGuard.getInstance(), 0L)
}
