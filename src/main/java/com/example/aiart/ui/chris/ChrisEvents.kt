package com.example.aiart.ui.chris

/** A Christmas album was tapped. */
class ChrisEvent

/** The Christmas event data changed. */
class ChrisRefreshEvent
