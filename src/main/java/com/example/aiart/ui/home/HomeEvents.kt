package com.example.aiart.ui.home

/** Asks the main screen to hide its bottom navigation. */
class HideBottomNavEvent

/** Asks the main screen to show its bottom navigation again. */
class ShowBottomNavEvent

/** The generate page entered prompt input mode. */
class EnterInputModeEvent
