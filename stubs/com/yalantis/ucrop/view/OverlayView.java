// Stand-in for the patched uCrop fork's OverlayView (uCrop is not served here): the crop frame's switches and listeners.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yalantis.ucrop.callback.ImageZoomListener;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * Draws nothing and handles no touches, unlike uCrop's, which draws the frame and grid.
 */
public class OverlayView extends View {
    public boolean mShowBorderCorner = true;
    private boolean showCropGrid = true;
    private boolean showCropFrame = true;
    private final RectF cropViewRect = new RectF();
    private ImageZoomListener imageZoomListener;
    private OverlayViewChangeListener overlayViewChangeListener;

    public OverlayView(Context context) {
        this(context, null, 0);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignores the attributes; uCrop reads frame and grid styling from them.
     */
    public void processStyledAttributes(TypedArray a) {
    }

    public boolean isShowCropGrid() {
        return showCropGrid;
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
    }

    public void setImageZoomListener(ImageZoomListener listener) {
        imageZoomListener = listener;
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        overlayViewChangeListener = listener;
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    /** Sets the crop frame to the largest centred rect of the ratio. */
    public void setTargetAspectRatio(float ratio) {
        float w = getWidth(), h = getHeight();
        // Before layout the rect stays as it is but the listener still fires; uCrop defers both.
        if (ratio > 0f && w > 0f && h > 0f) {
            float fw = w, fh = w / ratio;
            if (fh > h) {
                fh = h;
                fw = h * ratio;
            }
            cropViewRect.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        }
        if (overlayViewChangeListener != null) overlayViewChangeListener.onCropRectUpdated(cropViewRect);
    }

    /** A frame drag that asks the image to zoom by enlargement about the frame's centre. */
    public void zoomImage(float enlargement) {
        if (imageZoomListener != null) imageZoomListener.onCropRectUpdated(new RectF(cropViewRect), enlargement);
    }
}
