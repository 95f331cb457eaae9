package com.example.aiart.ui.sub.vm

/**
 * The main screen's purchase model, for the limited-time offer: it buys through the subscription
 * flow and reports its events with [subFrom] as the page they came from.
 */
class HomepageSubViewModel : SubViewModel() {
    var subFrom: String?
        get() = lastProductId
        set(value) {
            lastProductId = value
        }
}
