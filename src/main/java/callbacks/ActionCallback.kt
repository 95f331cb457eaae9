package callbacks

/** An action run later (at an animation's end), giving back [R]. */
fun interface ActionCallback<R> {
    /**
     * A fun interface, so callers pass a plain lambda for it.
     */
    fun invoke(): R
}
