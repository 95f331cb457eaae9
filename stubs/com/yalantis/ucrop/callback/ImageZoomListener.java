// Stand-in for the patched uCrop fork's ImageZoomListener: the overlay asks the image to zoom about the crop frame.
package com.yalantis.ucrop.callback;

import android.graphics.RectF;

public interface ImageZoomListener {
    void onCropRectUpdated(RectF range, float pictureEnlargement);
}
