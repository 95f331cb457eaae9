package com.example.aiart.ui.sub

/** The sale offer dialog was closed: the main screen shows the floating sale entry instead. */
typealias SaleDismissEvent = ShowFloatingSubEvent

/** Asks the main screen to show the floating sale entry. */
class ShowFloatingSubEvent

/** Asks the main screen to buy the limited-time offer product. */
class SubscribeProductEvent
