package rx

/** Takes one value; the project's callback interface under the name its bridges implement. */
interface Consumer<T> {
    /**
     * Not a fun interface, so Kotlin callers pass an object expression, not a lambda.
     */
    fun accept(value: T)
}
