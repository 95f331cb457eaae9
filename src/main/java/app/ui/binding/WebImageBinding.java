/*
 * Inflates or binds fragment_web_image and keeps its root and its one DiscoverRecyclerView. The
 * recycler lookup is unchecked, so a layout without that id gives a null field, while a root that
 * is not a FrameLayout fails the cast in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.example.aiart.ui.inspiration.discover.DiscoverRecyclerView;

/**
 * View binding of fragment_web_image: one discover tab, a staggered grid of images.
 */
public final class WebImageBinding {
    private final FrameLayout rootView;
    public final DiscoverRecyclerView recycler;

    private WebImageBinding(View root) {
        rootView = (FrameLayout) root;
        recycler = root.findViewById(ViewIds.recycler);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true.
     */
    public static WebImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.fragment_web_image, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static WebImageBinding bind(View root) {
        return new WebImageBinding(root);
    }
}
