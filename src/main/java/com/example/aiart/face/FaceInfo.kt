package com.example.aiart.face

/** A detected face box; the camera screen reads the detector's faces under this name. */
typealias FaceInfo = com.google.android.gms.vision.face.Face
