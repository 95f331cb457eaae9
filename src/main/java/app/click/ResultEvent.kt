package app.click

/**
 * The outcome of a flow another page started for the page tagged tag (an ad, a purchase): whether it
 * succeeded, was cancelled, and whether that page should finish afterwards.
 */
class ResultEvent(
    val tag: String?,
    val isSuccess: Boolean,
    val isCanceled: Boolean = false,
    val finishAfter: Boolean = false,
)
