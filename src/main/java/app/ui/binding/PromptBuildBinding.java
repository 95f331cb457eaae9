/*
 * Inflates activity_prompt_builder and keeps direct references to its views, so the screen reads
 * them without further lookups. Both inflate overloads end in bind, which only calls the private
 * constructor. The one-argument form inflates with no parent.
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
import com.example.aiart.R;

/**
 * View binding of activity_prompt_builder: subject and favourites tabs, the subject list, the word groups of the chosen subject, and generate.
 */
public final class PromptBuildBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final TextView subjectTab;
    public final TextView favorateTab;
    public final RecyclerView subjectRecycler;
    public final LinearLayout chooseTitleLayout;
    public final RecyclerView subjectChildRecycler;
    public final LinearLayout noDataLayout;
    public final TextView generateButton;

    /**
     * Fetches each child once by id with no null check, so an id absent from the inflated layout
     * yields a null field; the root must be a LinearLayout or the cast fails.
     */
    private PromptBuildBinding(View root) {
        rootView = (LinearLayout) root;
        backButton = root.findViewById(R.id.back_button);
        subjectTab = root.findViewById(R.id.subject_tab);
        favorateTab = root.findViewById(R.id.favorate_tab);
        subjectRecycler = root.findViewById(R.id.subject_recycler);
        chooseTitleLayout = root.findViewById(R.id.choose_title_layout);
        subjectChildRecycler = root.findViewById(R.id.subject_child_recycler);
        noDataLayout = root.findViewById(R.id.no_data_layout);
        generateButton = root.findViewById(R.id.generate_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PromptBuildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand only when attachToParent is set,
     * so parent must then be non-null.
     */
    public static PromptBuildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_prompt_builder, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PromptBuildBinding bind(View root) {
        return new PromptBuildBinding(root);
    }
}
