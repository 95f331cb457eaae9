/*
 * Wraps the style screen's root and looks up its views by id once, so the screen reads them as
 * fields. Both inflate overloads end in bind, which never checks the lookups: an id missing from
 * the layout leaves its field null rather than failing. The prompt text view is published under
 * three names that all hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of activity_choose_style: back, the prompt so far, the style grid and next.
 */
public final class ChooseStyleBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvPrompt;
    public final RecyclerView recycler;
    public final TextView tvNext;
    /** tvPrompt under the name other code reads. */
    public final TextView c;
    /** tvPrompt under the name other code reads. */
    public final TextView settingsProvider;

    private ChooseStyleBinding(View root) {
        // The layout root must be a LinearLayout; any other root fails here with
        // ClassCastException.
        rootView = (LinearLayout) root;
        ivBack = root.findViewById(ViewIds.iv_back);
        tvPrompt = root.findViewById(ViewIds.tv_prompt);
        recycler = root.findViewById(ViewIds.recycler);
        tvNext = root.findViewById(ViewIds.tv_next);
        c = tvPrompt;
        settingsProvider = tvPrompt;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChooseStyleBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the inflater creates no layout params for the root, so the
        // caller's container supplies them.
        return inflate(inflater, null, false);
    }

    public static ChooseStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_choose_style, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ChooseStyleBinding bind(View root) {
        return new ChooseStyleBinding(root);
    }
}
