package unnamed

/**
 * join appends to the caller's StringBuilder itself, so that builder keeps the separator
 * afterwards.
 */
object PathJoiner {

    /** The path being built with separator appended, e.g. "/data/dl" and "/" give "/data/dl/". */
    fun join(path: StringBuilder, separator: String): String = path.append(separator).toString()
}
