package com.example.aiart.ui.homepage

/** The home tab became visible (visible) on the main screen. */
class HomepageVisibleEvent(val visible: Boolean)

/** The home tab was hidden. */
class HomepageHiddenEvent

/** Asks the home lists to start their thumbnail animations. */
class StartAnimationEvent

/** Asks the home lists to stop their thumbnail animations. */
class StopAnimationEvent
