/*
 * Stores a single object, either a card's root layout or a custom-event adapter listener,
 * depending on which constructor built it. getRoot casts it back, so it needs an instance from the
 * first constructor.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import customevent.CustomEventCallback;
import mediation.MediationCallback;

public final class CustomEventWrapper implements CustomEventCallback {
    public final Object target;

    public CustomEventWrapper(ConstraintLayout rootView, ImageView ivApp, ImageView ivIconCover) {
        this.target = rootView;
    }

    /**
     * Only the second adapter argument is kept. The first adapter and the mediation callback are
     * discarded.
     */
    public CustomEventWrapper(CustomEventAdapter customEventAdapter, CustomEventAdapter listener, MediationCallback customEventListener) {
        this.target = listener;
    }

    /** The card's root when this wraps the More tab's card. */
    public ConstraintLayout getRoot() {
        return (ConstraintLayout) target;
    }
}
