package com.ai.lib.model

/**
 * The two fixed entries at the head of the reference images: pick from the album, or take a photo.
 * Their ids never collide with the server's images.
 */
enum class ReferenceDefaultImage(val id: Long) {
    /**
     * Items are matched by id, so these negative values must stay unique.
     */
    LOCAL_PHOTO(-1L),
    CAMERA_PHOTO(-2L)
}
