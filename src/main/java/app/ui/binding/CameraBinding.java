/*
 * Holds typed references to the views of one of two layouts, found once by id so screens need not
 * search the view tree again. The three-argument inflate builds the inspiration tab and can attach
 * it to a parent. The one-argument inflate builds the camera screen without attaching it. Both go
 * through the private constructor, which looks up every id of both layouts, so the layout that was
 * not inflated leaves its fields null. Several camera views are also exposed under a second name
 * that points to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;

/**
 * View binding of fragment_inspiration, the inspiration tab: its header with the two sub-tab labels,
 * and the containers of the get-inspiration page and the free-creation page.
 */
public final class CameraBinding {
    private final LinearLayout rootView;
    public final LinearLayout headerLayout;
    public final LinearLayout llTabContainer;
    public final TextView tvTabGetInspiration;
    public final TextView tvTabFreeCreation;
    public final FragmentContainerView fragmentGetInspiration;
    public final FragmentContainerView fragmentFreeCreation;
    // The camera screens' layout (activity_custom_camera) is bound under the same name; each
    // layout leaves the other's views null.
    public final FrameLayout cameraPreview;
    public final ImageView ivTakePicture;
    public final ImageView shutterButton;
    public final LinearLayout llPictureActions;
    public final LinearLayout resultActionBar;
    public final LinearLayout llRetake;
    public final LinearLayout retakeButton;
    public final LinearLayout llConfirm;
    public final LinearLayout confirmButton;

    private CameraBinding(View root) {
        // Both layouts' roots go through this cast, so each must be a LinearLayout or construction
        // throws ClassCastException.
        rootView = (LinearLayout) root;
        headerLayout = root.findViewById(R.id.header_layout);
        llTabContainer = root.findViewById(ViewIds.ll_tab_container);
        tvTabGetInspiration = root.findViewById(ViewIds.tv_tab_get_inspiration);
        tvTabFreeCreation = root.findViewById(ViewIds.tv_tab_free_creation);
        fragmentGetInspiration = root.findViewById(ViewIds.fragment_get_inspiration);
        fragmentFreeCreation = root.findViewById(ViewIds.fragment_free_creation);
        cameraPreview = root.findViewById(R.id.camera_preview);
        ivTakePicture = root.findViewById(R.id.iv_take_picture);
        // This is an alias, not a second lookup: shutterButton and ivTakePicture are the same
        // ImageView, and the same holds for the three pairs below.
        shutterButton = ivTakePicture;
        llPictureActions = root.findViewById(R.id.ll_picture_actions);
        resultActionBar = llPictureActions;
        llRetake = root.findViewById(R.id.ll_retake);
        retakeButton = llRetake;
        llConfirm = root.findViewById(R.id.ll_confirm);
        confirmButton = llConfirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params. Attaching
        // is then done by hand, which needs a non-null parent when the flag is true.
        View root = inflater.inflate(Layout.fragment_inspiration, parent, false);
        if (attachToParent) parent.addView(root);
        return new CameraBinding(root);
    }

    /** Binds activity_custom_camera, the camera screens' layout. */
    public static CameraBinding inflate(LayoutInflater inflater) {
        return new CameraBinding(inflater.inflate(Layout.activity_custom_camera, null, false));
    }
}
