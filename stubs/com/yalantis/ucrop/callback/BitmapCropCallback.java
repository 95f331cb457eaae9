// Stand-in for uCrop's BitmapCropCallback (uCrop is not served here).
package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, Bitmap bitmap, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
