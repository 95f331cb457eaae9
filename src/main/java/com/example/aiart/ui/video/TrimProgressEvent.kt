package com.example.aiart.ui.video

/** The trimmed length changed to seconds. */
class TrimProgressEvent(val seconds: Float)
