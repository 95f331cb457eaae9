package com.example.aiart.ui.result

/** Asks the result page to open its share dialog. */
class ShareEvent
