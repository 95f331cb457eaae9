/*
 * Immutable identity snapshot; data-class equality lets the store skip listener calls when a new
 * identity matches the old one.
 */
package analytics2

internal data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any?> = emptyMap()
)
