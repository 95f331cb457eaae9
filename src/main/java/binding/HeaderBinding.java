/*
 * Wraps the loading row's FrameLayout root. The row has no child views to bind, so getRoot is its
 * only accessor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.aiart.Layout;

/**
 * View binding of view_recycler_loading: the loading row at the end of a list.
 */
public final class HeaderBinding {
    private final FrameLayout rootView;

    private HeaderBinding(View root) {
        rootView = (FrameLayout) root;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so its layout params are generated against the
        // parent. It is then added by hand only when attachToParent is true.
        View root = inflater.inflate(Layout.view_recycler_loading, parent, false);
        if (attachToParent) parent.addView(root);
        return new HeaderBinding(root);
    }
}
