// Stand-in for GMS Vision's FaceDetector under the shrunk name the face views import: the same detector.
package facedetection;

import android.content.Context;

public class FaceDetector extends com.google.android.gms.vision.face.FaceDetector {
    protected FaceDetector(int maxFaces) {
        super(maxFaces);
    }

    public static class Builder extends com.google.android.gms.vision.face.FaceDetector.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
