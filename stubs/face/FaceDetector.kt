// Stand-in for GMS Vision's FaceDetector under a shrunk name: the same detector.
package face

typealias FaceDetector = com.google.android.gms.vision.face.FaceDetector
