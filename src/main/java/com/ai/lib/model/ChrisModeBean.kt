/*
 * Serializable pair of nullable classify and info values, compared by value.
 */
package com.ai.lib.model

import java.io.Serializable

data class ChrisModeBean(
    val classify: ChrisModeTypedBean?,
    val info: ChrisModeItemBean?
) : Serializable
