/*
 * Serves two layouts through two constructors, each of which fills its own fields and sets the
 * others to null. The public constructor takes the guide's views as found by the caller. bind
 * wraps the polish toast's root and requires both of its views, throwing when either is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.ViewIds;

/**
 * One binding class for two layouts: fragment_sub_guide2 (handed its views through the
 * constructor; the last argument is unused) and layout_prompt_polish_toast (bind()). Fields of the
 * other layout stay null.
 */
public final class DialogReferencePhotoBinding {
    private final View rootView;
    public final RelativeLayout rlContinue;
    public final TextView titleTv;
    public final TextView tvContinue;
    public final View clReminder;
    public final TextView tvTips;

    public DialogReferencePhotoBinding(ConstraintLayout rootView, RelativeLayout rlContinue, TextView titleTv, TextView tvContinue, int unused) {
        this.rootView = rootView;
        this.rlContinue = rlContinue;
        this.titleTv = titleTv;
        this.tvContinue = tvContinue;
        this.clReminder = null;
        this.tvTips = null;
    }

    /**
     * This constructor is private and is reached only through bind, after both views were found.
     */
    private DialogReferencePhotoBinding(View rootView, View clReminder, TextView tvTips) {
        this.rootView = rootView;
        this.rlContinue = null;
        this.titleTv = null;
        this.tvContinue = null;
        this.clReminder = clReminder;
        this.tvTips = tvTips;
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogReferencePhotoBinding bind(View root) {
        // id is advanced only after clReminder is found, so the message names the first missing
        // view. With cl_reminder absent it reports cl_reminder; with cl_reminder present and
        // tv_tips absent it reports tv_tips.
        int id = ViewIds.cl_reminder;
        View clReminder = root.findViewById(id);
        if (clReminder != null) {
            id = ViewIds.tv_tips;
            TextView tvTips = root.findViewById(id);
            if (tvTips != null) {
                return new DialogReferencePhotoBinding(root, clReminder, tvTips);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
