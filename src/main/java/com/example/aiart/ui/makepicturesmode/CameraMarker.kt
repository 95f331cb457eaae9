package com.example.aiart.ui.makepicturesmode

/**
 * First cell of the picture selector: takes a photo with the camera.
 */
class CameraMarker : MakePicturesMarker()
