/*
 * Groups styles under one tag, with its code, label and icon; every field is nullable and defaults
 * to null.
 */
package com.ai.lib.network.server.response_model

data class GenerateStyleResp(
    val tagCode: String? = null,
    val tag: String? = null,
    val iconUrl: String? = null,
    val styleList: List<StyleBean>? = null)
