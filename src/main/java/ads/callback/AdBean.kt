package ads.callback

/**
 * The ad slot a load or a show is for; handed back to the listeners.
 */
data class AdBean(val type: Int, val id: Int)

/** The slot VideoAdManager configures, under the name it uses. */
typealias AdConfig = AdBean
