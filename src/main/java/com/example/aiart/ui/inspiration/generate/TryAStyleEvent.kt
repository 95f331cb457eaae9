package com.example.aiart.ui.inspiration.generate

/**
 * Asks the generate page to select a style: its code, model type and model name, whether it is a
 * paid style, and the style-type tab it sits in (null: the page keeps its tab).
 */
open class TryAStyleEvent(
    val styleCode: String,
    modeType: Int?,
    modeName: String?,
    val isVip: Boolean,
    val typeCode: String? = null,
) {
    /**
     * The constructor's modeType and modeName are kept under these names; toString prints them as
     * modelType and modelName.
     */
    val styleModelType: Int? = modeType
    val styleModelName: String? = modeName

    /**
     * Every field is printed, nullable ones as "null".
     */
    override fun toString(): String =
        "TryAStyleEvent(styleCode=$styleCode, modelType=$styleModelType, modelName=$styleModelName, isVip=$isVip, typeCode=$typeCode)"
}

/**
 * A style picked from the search results, handled as [TryAStyleEvent]. The last argument is the
 * default-argument mask of its Java callers (16: typeCode not given).
 */
class ModeSelectedEvent(styleCode: String, modeType: Int?, modeName: String?, isVip: Boolean, typeCode: String?, mask: Int) :
    TryAStyleEvent(styleCode, modeType, modeName, isVip, if (mask and 16 != 0) null else typeCode)
