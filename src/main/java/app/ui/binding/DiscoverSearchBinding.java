/*
 * Holds the search screen's views, looked up by id once, so the screen can switch between its
 * recent, suggested, error, empty and result groups through fields. Both inflate overloads end in
 * bind, which passes any root to the private constructor. The lookups are not checked, so an id
 * missing from the layout leaves its field null. The search box is published as both edInput and
 * searchInput, one object under two names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.example.aiart.ui.inspiration.FlowLayout;

/**
 * View binding of activity_web_image_search: the search box, recent and suggested searches, the error and empty states, and the results.
 */
public final class DiscoverSearchBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final AppCompatEditText edInput;
    public final ImageView ivClearText;
    public final TextView tvSearch;
    public final LinearLayout groupRecent;
    public final ImageView ivDelete;
    public final RecyclerView recyclerRecent;
    public final LinearLayout groupEditHistory;
    public final TextView tvDone;
    public final TextView tvClear;
    public final LinearLayout groupSuggested;
    public final FlowLayout flowLayout;
    public final LinearLayout groupNetwork;
    public final LinearLayout groupSearchEmpty;
    public final RecyclerView recycler;
    /** The search box under the name the clear handler uses. */
    public final AppCompatEditText searchInput;

    private DiscoverSearchBinding(View root) {
        // The root must be a LinearLayout or construction throws ClassCastException.
        rootView = (LinearLayout) root;
        ivBack = root.findViewById(ViewIds.ivBack);
        edInput = root.findViewById(ViewIds.ed_input);
        // Set right after edInput so both names refer to the same box; text cleared through
        // searchInput is the text read through edInput.
        searchInput = edInput;
        ivClearText = root.findViewById(ViewIds.iv_clear_text);
        tvSearch = root.findViewById(ViewIds.tv_search);
        groupRecent = root.findViewById(ViewIds.groupRecent);
        ivDelete = root.findViewById(ViewIds.iv_delete);
        recyclerRecent = root.findViewById(ViewIds.recyclerRecent);
        groupEditHistory = root.findViewById(ViewIds.groupEditHistory);
        tvDone = root.findViewById(ViewIds.tv_done);
        tvClear = root.findViewById(ViewIds.tv_clear);
        groupSuggested = root.findViewById(ViewIds.groupSuggested);
        flowLayout = root.findViewById(ViewIds.flowLayout);
        groupNetwork = root.findViewById(ViewIds.groupNetwork);
        groupSearchEmpty = root.findViewById(ViewIds.groupSearchEmpty);
        recycler = root.findViewById(ViewIds.recycler);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DiscoverSearchBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the inflater creates no layout params for the root, and
        // the caller's container supplies them.
        return inflate(inflater, null, false);
    }

    public static DiscoverSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_web_image_search, parent, false);
        // The parent must be non-null when attachToParent is true, because the root is added to it
        // by hand after inflating without attaching.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DiscoverSearchBinding bind(View root) {
        return new DiscoverSearchBinding(root);
    }
}
