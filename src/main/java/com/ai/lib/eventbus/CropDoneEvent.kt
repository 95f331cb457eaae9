package com.ai.lib.eventbus

/**
 * A crop is saved: formTag is the tag of the page that asked for it, cropFilePath the cropped file,
 * sourceImageUrl the original, ratioIndex the chosen aspect ratio and openFromType where the photo
 * came from.
 */
class CropDoneEvent(
    val formTag: String?,
    val cropFilePath: String?,
    val sourceImageUrl: String?,
    val ratioIndex: Int,
    val openFromType: Int,
) {
    /** A photo taken as it is, with no crop page and so no tag. */
    constructor(sourceImageUrl: String?, cropFilePath: String?, openFromType: Int, ratioIndex: Int) :
        this(null, cropFilePath, sourceImageUrl, ratioIndex, openFromType)
}
