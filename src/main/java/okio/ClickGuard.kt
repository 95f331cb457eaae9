package okio

/**
 * The fast-click guard under the names the listeners use; all of them ask [FastClickGuard].
 */
object ClickGuard {
    @JvmStatic
    val instance: FastClickGuard
        get() = FastClickGuard.getInstance()

    /**
     * Reading this counts as a click and can restart the 500 ms window; read it once per click.
     */
    val isBlocked: Boolean
        get() = FastClickGuard.getInstance().isFastClick

    @JvmStatic
    fun isFastClick(): Boolean = FastClickGuard.getInstance().isFastClick

    @JvmStatic
    fun shouldIgnoreClick(): Boolean = FastClickGuard.getInstance().isFastClick
}

typealias ClickUtils = ClickGuard
typealias FastClickChecker = ClickGuard
typealias FastClickUtils = ClickGuard
