// Stand-in for GMS Vision's FaceDetector under the shrunk name the picture selector imports: the same detector.
package facedetect;

import android.content.Context;

public class FaceDetector extends com.google.android.gms.vision.face.FaceDetector {
    protected FaceDetector(int maxFaces) {
        super(maxFaces);
    }

    public static class FaceDetectorBuilder extends com.google.android.gms.vision.face.FaceDetector.Builder {
        public FaceDetectorBuilder(Context context) {
            super(context);
        }

        @Override
        public FaceDetector build() {
            return new FaceDetector(getMaxFaces());
        }
    }
}
