// Stand-in for GMS Vision's Frame under a shrunk name: the same frame.
package vision

typealias FaceFrame = com.google.android.gms.vision.Frame
