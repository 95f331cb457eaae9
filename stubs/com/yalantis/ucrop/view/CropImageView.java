// Stand-in for uCrop's CropImageView (uCrop is not served here): crops the turned, zoomed image to the target aspect ratio and writes the output file.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.callback.CropBoundsChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImageView extends TransformImageView {
    public static final float SOURCE_IMAGE_ASPECT_RATIO = 0f;

    private float targetAspectRatio = SOURCE_IMAGE_ASPECT_RATIO;
    private CropBoundsChangeListener cropBoundsChangeListener;

    public CropImageView(Context context) {
        this(context, null, 0);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This reads nothing here, whereas uCrop takes the target aspect ratio from these styled
     * attributes.
     */
    public void processStyledAttributes(TypedArray a) {
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (cropBoundsChangeListener != null) cropBoundsChangeListener.onCropAspectRatioChanged(targetAspectRatio);
    }

    /** Zooms about (px, py), never below the whole image. */
    public void postScaleSafe(float deltaScale, float px, float py) {
        if (deltaScale > 0f && currentScale * deltaScale >= 1f) postScale(deltaScale, px, py);
    }

    /**
     * Crops the largest frame of the target ratio, shrunk by the zoom and moved by the shift, out of
     * the turned image; writes it to the output Uri (or a cache file) and hands it to the callback.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        // The crop runs on the calling thread and calls back before returning, while uCrop crops
        // in a background task and calls back later. The frame is centred and shifted by shiftX
        // and shiftY rather than taken from the overlay's crop rectangle.
        try {
            Bitmap image = rotatedBitmap();
            if (image == null) throw new IllegalStateException("No image to crop");
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            float ratio = targetAspectRatio > 0f ? targetAspectRatio : imageWidth / (float) imageHeight;
            float frameWidth = imageWidth;
            float frameHeight = frameWidth / ratio;
            if (frameHeight > imageHeight) {
                frameHeight = imageHeight;
                frameWidth = frameHeight * ratio;
            }
            float scale = Math.max(currentScale, 1f);
            int width = Math.max(1, Math.round(frameWidth / scale));
            int height = Math.max(1, Math.round(frameHeight / scale));
            int left = clamp(Math.round((imageWidth - width) / 2f - shiftX / scale), imageWidth - width);
            int top = clamp(Math.round((imageHeight - height) / 2f - shiftY / scale), imageHeight - height);
            Bitmap cropped = Bitmap.createBitmap(image, left, top, width, height);
            Uri output = outputUri != null ? outputUri
                    : Uri.fromFile(new File(getContext().getCacheDir(), "uCropOutput.jpg"));
            File outFile = new File(output.getPath());
            File parent = outFile.getParentFile();
            if (parent != null) parent.mkdirs();
            try (OutputStream out = new FileOutputStream(outFile)) {
                cropped.compress(format, quality, out);
            }
            callback.onBitmapCropped(output, cropped, left, top, width, height);
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
