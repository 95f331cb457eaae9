package com.ai.lib.eventbus

/** Asks the main screen to switch to the tab at index. */
class JumpMainFragment(val index: Int)
