package com.ai.lib.model

/**
 * Where a picked photo came from; type is the number stored in SystemPhotoData.type.
 */
enum class PhotoType(val type: Int) {
    /**
     * These numbers are stored, so keep each one unchanged when adding or reordering entries.
     */
    NONE(0),
    SYSTEM_PHOTOS(1),
    APP_LOCAL(2),
    CAMERA(3),
    REFERENCE_IMG(4)
}
