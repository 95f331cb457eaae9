package com.example.aiart.ui.sub.fragment

/** The Discord dialog was closed. */
class DiscordDismissEvent

/** Asks the subscription page to close. */
class SubCloseEvent
