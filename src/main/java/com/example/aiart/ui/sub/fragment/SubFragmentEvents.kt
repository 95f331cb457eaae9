package com.example.aiart.ui.sub.fragment

/** Asks the subscription page to close (the Discord dialog posts it when it is closed). */
class SubCloseEvent

/** The Discord dialog was closed: the same event, under the name the dialog gave it. */
typealias DiscordDismissEvent = SubCloseEvent
