/*
 * Pairs an optional hash string with an image path; hash simply returns hashCode.
 */
package com.example.aiart.ui.makepicturesmode

data class HistoryHashBean(val hashCode: String?, val imagePath: String) {
    val hash: String? get() = hashCode
}
