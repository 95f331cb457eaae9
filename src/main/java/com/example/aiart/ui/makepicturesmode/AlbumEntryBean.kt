package com.example.aiart.ui.makepicturesmode

/**
 * A fixed entry of the picture selector list drawn by AlbumItemDelegate (the album cell).
 */
open class AlbumEntryBean
