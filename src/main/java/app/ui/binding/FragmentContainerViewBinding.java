/*
 * Inflates or binds activity_fragment_container, whose only looked-up view is the
 * FragmentContainerView that hosts a fragment. inflate always inflates without attaching, adds the
 * root to parent itself when asked, and passes it to bind. bind fails fast if the container is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentContainerView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of activity_fragment_container: a plain screen that hosts one fragment in
 * fragment_container_view.
 */
public final class FragmentContainerViewBinding {
    private final FrameLayout rootView;
    public final FragmentContainerView fragmentContainerView;

    private FragmentContainerViewBinding(FrameLayout rootView, FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentContainerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentContainerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params. When attachToParent is true it must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(Layout.activity_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentContainerViewBinding bind(View root) {
        int id = ViewIds.fragment_container_view;
        FragmentContainerView fragmentContainerView = root.findViewById(id);
        // The exception names the missing id through getResourceName, so a layout without the
        // container fails at bind time, not when a fragment is added.
        if (fragmentContainerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new FragmentContainerViewBinding((FrameLayout) root, fragmentContainerView);
    }
}
