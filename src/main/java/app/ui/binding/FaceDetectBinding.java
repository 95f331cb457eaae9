/*
 * Inflates activity_face_detect and keeps its views in final fields for the face check screens.
 * The constructor finds each view once by id and copies that same reference into alias fields. So
 * ivPicture, faceView and faceUView are one view, and each other pair (btnBack and backButton,
 * tvFaceHint and statusText, and so on) is one view too. Instances come only from inflate, which
 * builds the view tree before the lookups run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ui.face.FaceUView;

/**
 * View binding of activity_face_detect, the face check screen: the face crop view, back button,
 * result hint (state icon and text), the auto-zoom button and the next arrow. The Christmas face
 * check reads the same views under its own names (backButton, statusIcon, ...).
 */
public final class FaceDetectBinding {
    private final FrameLayout rootView;
    public final FaceUView ivPicture;
    public final FaceUView faceView;
    public final FaceUView faceUView;
    public final ImageView btnBack;
    public final ImageView backButton;
    public final LinearLayout bottomLayout;
    public final LinearLayout layoutHint;
    public final LinearLayout hintLayout;
    public final ImageView ivFaceState;
    public final ImageView statusIcon;
    public final TextView tvFaceHint;
    public final TextView statusText;
    public final TextView btnNext;
    public final TextView nextButton;
    public final ImageView ivNext;
    public final ImageView nextIcon;

    /**
     * Lookups are not checked: findViewById returns null for an id the layout lacks, which leaves
     * that field and all its aliases null. The root cast throws ClassCastException unless the
     * layout's top view is a FrameLayout.
     */
    private FaceDetectBinding(View root) {
        rootView = (FrameLayout) root;
        ivPicture = root.findViewById(R.id.iv_picture);
        faceView = ivPicture;
        faceUView = ivPicture;
        btnBack = root.findViewById(R.id.btn_back);
        backButton = btnBack;
        bottomLayout = root.findViewById(R.id.bottom_layout);
        layoutHint = root.findViewById(R.id.layout_hint);
        hintLayout = layoutHint;
        ivFaceState = root.findViewById(R.id.iv_face_state);
        statusIcon = ivFaceState;
        tvFaceHint = root.findViewById(R.id.tv_face_hint);
        statusText = tvFaceHint;
        btnNext = root.findViewById(R.id.btn_next);
        nextButton = btnNext;
        ivNext = root.findViewById(R.id.iv_next);
        nextIcon = ivNext;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FaceDetectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FaceDetectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply the root's layout
        // params. Because the view is then added by hand, parent must be non-null whenever
        // attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(Layout.activity_face_detect, parent, false);
        if (attachToParent) parent.addView(root);
        return new FaceDetectBinding(root);
    }
}
