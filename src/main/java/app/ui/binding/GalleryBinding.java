package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of fragment_gallery: the prompt being built, the gallery of matching images and the button that takes the prompt back.
 */
public final class GalleryBinding {
    private final LinearLayout rootView;
    public final AppCompatEditText edInput;
    public final TextView tvHint;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recycler;
    /** The title above the prompt ("search" line formatted with the prompt). */
    public final TextView titleText;
    /** The prompt box and the take-back button under the names the result handler uses. */
    public final AppCompatEditText promptEdit;
    public final TextView createButton;

    /**
     * findViewById gives null for an id that is not in the layout and nothing here checks it, so a
     * missing view fails only when used; the cast throws ClassCastException unless the layout root
     * is a LinearLayout.
     */
    private GalleryBinding(View root) {
        rootView = (LinearLayout) root;
        edInput = root.findViewById(ViewIds.ed_input);
        tvHint = root.findViewById(ViewIds.tvHint);
        swipeRefreshLayout = root.findViewById(ViewIds.swipeRefreshLayout);
        recycler = root.findViewById(ViewIds.recycler);
        titleText = root.findViewById(ViewIds.tv_title);
        // These are aliases, not new lookups: text or listeners set under either name land on the
        // same view.
        promptEdit = edInput;
        createButton = tvHint;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GalleryBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    public static GalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards; attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(Layout.fragment_gallery, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static GalleryBinding bind(View root) {
        return new GalleryBinding(root);
    }
}
