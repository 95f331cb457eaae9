/*
 * An immutable, serializable pair of a nullable code and a nullable name.
 */
package com.ai.lib.model

import java.io.Serializable

data class ChrisModeTypedBean(
    val code: String?,
    val name: String?
) : Serializable
