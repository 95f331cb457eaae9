// Stand-in for GMS Vision's Face under a shrunk name: the same face box.
package facedetection

typealias FaceInfo = com.google.android.gms.vision.face.Face
