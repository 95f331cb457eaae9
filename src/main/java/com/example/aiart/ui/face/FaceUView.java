/*
 * Builds a crop widget by inflating a layout into this frame and binding its crop image view and
 * overlay view children. Both children read their settings from the same styled attribute set,
 * which is recycled once both are done, and each gets a listener built around this view. Callers
 * reach the children through the getters, and getBitmap returns the image from the crop view.
 */
package com.example.aiart.ui.face;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.example.aiart.Layout;
import com.example.aiart.StyleableAttributes;
import com.example.aiart.ViewIds;
import com.yalantis.ucrop.view.OverlayView;

import e6.CropBoundsChangeListener;
import e6.OverlayViewChangeListener;

public class FaceUView extends FrameLayout {

    public FaceGestureCropImageView mFaceGestureCropImageView;

    public FaceOverLView mFaceOverlayView;

    public FaceUView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Passing true attaches the inflated children to this frame, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(Layout.face_ucop_view, this, true);
        mFaceGestureCropImageView = findViewById(ViewIds.image_view_crop);
        mFaceOverlayView = findViewById(ViewIds.view_overlay);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.faceucrop_UCropView);
        mFaceOverlayView.processStyledAttributes(a);
        mFaceGestureCropImageView.processStyledAttributes(a);
        a.recycle();

        mFaceGestureCropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener(this));
        mFaceOverlayView.setOverlayViewChangeListener(new OverlayViewChangeListener(this));
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    public FaceGestureCropImageView getCropImageView() {
        return mFaceGestureCropImageView;
    }

    public OverlayView getOverlayView() {
        return mFaceOverlayView;
    }

    public Bitmap getBitmap() {
        return mFaceGestureCropImageView.getViewBitmap();
    }
}
