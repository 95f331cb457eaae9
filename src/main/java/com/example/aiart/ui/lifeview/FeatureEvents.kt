package com.example.aiart.ui.lifeview

/** A feature item changed, so the clear-all button updates its state. */
class ClearAllStatusEvent

/** Asks the feature list to clear every selection. */
class ClearFeaturesEvent

/** The selected features were cleared. */
class FeaturesClearedEvent
