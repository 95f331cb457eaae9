package e6;

import com.example.aiart.ui.face.FaceUView;

/**
 * Tells the face crop view's overlay the crop image's new aspect ratio, so the frame drawn over the
 * picture has the ratio the picture is cropped to.
 */
public final class CropBoundsChangeListener implements com.yalantis.ucrop.callback.CropBoundsChangeListener {
    private final FaceUView view;

    public CropBoundsChangeListener(FaceUView view) {
        this.view = view;
    }

    @Override
    public void onCropAspectRatioChanged(float cropRatio) {
        // Without this the overlay keeps its old ratio and frames an area other than the crop.
        view.getOverlayView().setTargetAspectRatio(cropRatio);
    }
}
