package com.ai.lib.eventbus

/** A photo edit is done. */
class EditDoneEvent
