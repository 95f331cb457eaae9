// Stand-in for uCrop's CropBoundsChangeListener (uCrop is not served here).
package com.yalantis.ucrop.callback;

public interface CropBoundsChangeListener {
    void onCropAspectRatioChanged(float cropRatio);
}
