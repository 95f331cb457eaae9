// Stand-in for uCrop's TransformImageView (uCrop is not served here): holds the source bitmap and its rotation, zoom and shift.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected Bitmap sourceBitmap;
    protected Uri outputUri;
    protected float currentAngle;
    protected float currentScale = 1f;
    protected float shiftX;
    protected float shiftY;
    protected TransformImageListener transformListener;

    public TransformImageView(Context context) {
        this(context, null, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformListener = listener;
    }

    /** Decodes the input (file or content Uri) and keeps the output Uri for the crop. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        this.outputUri = outputUri;
        Bitmap bitmap = null;
        // Decodes in full on the calling thread and throws too; uCrop loads in the background and
        // only reports to the listener.
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            if (in != null) bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            if (transformListener != null) transformListener.onLoadFailure(e);
            throw e;
        }
        if (bitmap == null) {
            Exception e = new IllegalArgumentException("Cannot decode " + imageUri);
            if (transformListener != null) transformListener.onLoadFailure(e);
            throw e;
        }
        sourceBitmap = bitmap;
        currentAngle = 0f;
        currentScale = 1f;
        shiftX = 0f;
        shiftY = 0f;
        setImageBitmap(bitmap);
        if (transformListener != null) transformListener.onLoadComplete();
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public void postRotate(float deltaAngle) {
        // Kept in 0 to 360; uCrop reads the angle from its matrix, within -180 to 180.
        currentAngle = ((currentAngle + deltaAngle) % 360f + 360f) % 360f;
        if (transformListener != null) transformListener.onRotate(currentAngle);
        invalidate();
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale == 0f) return;
        // The pivot is ignored and the shown image is not scaled, unlike uCrop.
        currentScale *= deltaScale;
        if (transformListener != null) transformListener.onScale(currentScale);
        invalidate();
    }

    public void postTranslate(float deltaX, float deltaY) {
        shiftX += deltaX;
        shiftY += deltaY;
        invalidate();
    }

    /** The source bitmap turned by the current angle. */
    protected Bitmap rotatedBitmap() {
        if (sourceBitmap == null || currentAngle == 0f) return sourceBitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(currentAngle);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }

    /** The image as it is shown now (turned by the current angle). */
    public Bitmap getViewBitmap() {
        // Returns a rotated copy; uCrop returns the drawable's unrotated bitmap.
        return rotatedBitmap();
    }
}
