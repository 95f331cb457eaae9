package app.click

/** The remove-ads entry was tapped on the page tagged fromTag. */
class RemoveAdsEvent(val fromTag: String?)
