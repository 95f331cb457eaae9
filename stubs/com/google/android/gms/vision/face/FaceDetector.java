// Stand-in for GMS Vision's FaceDetector (play-services-vision is not served here). It hands the
// work to Android's own android.media.FaceDetector, so faces are really found on a device; where
// that engine has no native code (Robolectric) it finds none.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {
    public static final int NO_LANDMARKS = 0;
    public static final int ALL_LANDMARKS = 1;
    public static final int FAST_MODE = 0;
    public static final int ACCURATE_MODE = 1;

    private final int maxFaces;

    protected FaceDetector(int maxFaces) {
        this.maxFaces = maxFaces;
    }

    /**
     * Always true in this stub; the GMS Vision detector reports false until its dependencies are
     * available on the device.
     */
    public boolean isOperational() {
        return true;
    }

    public boolean isAvailable() {
        return isOperational();
    }

    /** Faces in the frame keyed by id; the box is in frame pixels, from the eye midpoint and eye distance. */
    public SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> faces = new SparseArray<>();
        Bitmap source = frame.getBitmap();
        if (source == null) {
            throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
        }
        // The engine wants RGB_565 with an even width.
        int width = source.getWidth() & ~1;
        int height = source.getHeight();
        if (width <= 0 || height <= 0) return faces;
        Bitmap bitmap = source.copy(Bitmap.Config.RGB_565, false);
        if (bitmap.getWidth() != width) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        }
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[maxFaces];
        int count;
        try {
            count = new android.media.FaceDetector(width, height, maxFaces).findFaces(bitmap, found);
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            count = 0;
        }
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            android.media.FaceDetector.Face f = found[i];
            if (f == null) continue;
            f.getMidPoint(mid);
            float eyes = f.eyesDistance();
            // A face is about two eye distances wide and two and a half high, the eyes a little above its middle.
            float faceWidth = eyes * 2f;
            float faceHeight = eyes * 2.5f;
            faces.put(i, new Face(i, new PointF(mid.x - faceWidth / 2f, mid.y - eyes), faceWidth, faceHeight));
        }
        return faces;
    }

    public void release() {
    }

    public static class Builder {
        protected final Context context;
        private boolean trackingEnabled = true;
        private int maxFaces = 10;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProminentFaceOnly(boolean prominentFaceOnly) {
            if (prominentFaceOnly) maxFaces = 1;
            return this;
        }

        /**
         * Landmark, classification and mode settings are ignored in this stub; GMS Vision uses
         * them to configure detection.
         */
        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public boolean getTrackingEnabled() {
            return trackingEnabled;
        }

        public void setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
        }

        public Builder setMaxFaces(int maxFaces) {
            this.maxFaces = Math.max(1, maxFaces);
            return this;
        }

        public Builder setBalanceFaceLandmarkAlgorithm(int algorithm) {
            return this;
        }

        public Builder setFaceFocus(int focus) {
            return this;
        }

        protected int getMaxFaces() {
            return maxFaces;
        }

        public FaceDetector build() {
            return new FaceDetector(maxFaces);
        }
    }
}
