/*
 * Data holder for one album image path, which may be null.
 */
package com.example.aiart.ui.makepicturesmode

data class AlbumImageBean(val imagePath: String?)
