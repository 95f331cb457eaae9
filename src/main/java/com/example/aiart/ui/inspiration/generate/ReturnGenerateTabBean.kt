package com.example.aiart.ui.inspiration.generate

/**
 * Sent through AppGlobal.eventLiveData to go back to the generate tab with a prompt and a style to
 * try there.
 */
class ReturnGenerateTabBean(val tryAPromptEvent: TryAPromptEvent, val tryAStyleEvent: TryAStyleEvent)
