/*
 * Inflates fragment_history and keeps its back button, generation list and the empty-state row
 * with its try-now button. inflate adds the root to parent itself when attachToParent is true, so
 * parent must then be non-null.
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
 * View binding of fragment_history (My artworks): the back button, the gallery and the empty view with its try-now button.
 */
public final class FragmentHistoryBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final RecyclerView rvGenerationHistory;
    public final LinearLayout llNoDatas;
    public final TextView tvNoDatasTryNow;

    /**
     * Lookups are not null-checked, so an id absent from the layout leaves its field null. The
     * root must be a LinearLayout for the cast to succeed.
     */
    private FragmentHistoryBinding(View root) {
        rootView = (LinearLayout) root;
        ivBack = root.findViewById(ViewIds.iv_back);
        rvGenerationHistory = root.findViewById(ViewIds.rv_generation_history);
        llNoDatas = root.findViewById(ViewIds.ll_no_datas);
        tvNoDatasTryNow = root.findViewById(ViewIds.tv_no_datas_try_now);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.fragment_history, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentHistoryBinding(root);
    }
}
