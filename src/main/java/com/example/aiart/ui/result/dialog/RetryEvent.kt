package com.example.aiart.ui.result.dialog

/** The user chose whether to retry a failed generation. */
class RetryEvent(val retry: Boolean)
