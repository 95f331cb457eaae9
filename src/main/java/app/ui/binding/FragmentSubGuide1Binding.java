package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of fragment_sub_guide1; the fragment looks its views up itself and hands them to the constructor.
 */
public final class FragmentSubGuide1Binding {
    private final ConstraintLayout rootView;
    public final RelativeLayout rlContinue;
    public final TextView titleTv;
    public final TextView tvContinue;

    /**
     * titleTv and tvContinue share a type, so the compiler will not catch them swapped; nothing is
     * checked for null.
     */
    public FragmentSubGuide1Binding(ConstraintLayout rootView, RelativeLayout rlContinue, TextView titleTv, TextView tvContinue) {
        this.rootView = rootView;
        this.rlContinue = rlContinue;
        this.titleTv = titleTv;
        this.tvContinue = tvContinue;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
