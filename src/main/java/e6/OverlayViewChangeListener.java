package e6;

import android.graphics.RectF;

import com.example.aiart.ui.face.FaceUView;

/**
 * Redraws the face crop image when the overlay's crop frame moves; the crop image crops to the
 * frame it lays out itself, so a redraw is all it needs.
 */
public final class OverlayViewChangeListener implements com.yalantis.ucrop.callback.OverlayViewChangeListener {
    private final FaceUView view;

    public OverlayViewChangeListener(FaceUView view) {
        this.view = view;
    }

    @Override
    public void onCropRectUpdated(RectF cropRect) {
        // cropRect is not passed on; the redraw alone brings the crop image in line with the moved
        // frame.
        view.getCropImageView().invalidate();
    }
}
