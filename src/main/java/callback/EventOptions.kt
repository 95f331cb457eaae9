package callback

/**
 * A callback told three values, e.g. an event, its upload status code and the server's message.
 */
fun interface EventOptions<in A, in B, in C, out R> {
    /**
     * A fun interface, so Kotlin callers can pass a three-parameter lambda.
     */
    fun invoke(a: A, b: B, c: C): R
}
