// Stand-in for GMS Vision's Face under a shrunk name: the same face box.
package face

typealias FaceInfo = com.google.android.gms.vision.face.Face
