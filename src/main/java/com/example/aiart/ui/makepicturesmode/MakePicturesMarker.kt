package com.example.aiart.ui.makepicturesmode

/**
 * A fixed entry of the picture selector list drawn by ViewTypeDelegate (the camera cell).
 */
open class MakePicturesMarker
