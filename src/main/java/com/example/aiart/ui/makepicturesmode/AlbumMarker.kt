package com.example.aiart.ui.makepicturesmode

/**
 * Second cell of the picture selector: picks a photo from the album.
 */
class AlbumMarker : AlbumEntryBean()
