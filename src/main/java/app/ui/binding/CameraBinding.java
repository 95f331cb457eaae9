package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

    private CameraBinding(View root) {
        rootView = (LinearLayout) root;
        headerLayout = root.findViewById(R.id.header_layout);
        llTabContainer = root.findViewById(ViewIds.ll_tab_container);
        tvTabGetInspiration = root.findViewById(ViewIds.tv_tab_get_inspiration);
        tvTabFreeCreation = root.findViewById(ViewIds.tv_tab_free_creation);
        fragmentGetInspiration = root.findViewById(ViewIds.fragment_get_inspiration);
        fragmentFreeCreation = root.findViewById(ViewIds.fragment_free_creation);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.fragment_inspiration, parent, false);
        if (attachToParent) parent.addView(root);
        return new CameraBinding(root);
    }
}
