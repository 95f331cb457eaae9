/*
 * Inflates dialog_prompt_build_confirm and holds its two prompt text views, an animated view and
 * the favourite, cancel and use buttons. inflate builds the tree and hands it to bind, which
 * callers that already have an inflated root can also call. Both paths end in the private
 * constructor, which looks each view up by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.aiart.Layout;
import com.example.aiart.R;

/**
 * View binding of dialog_prompt_build_confirm: the built prompt, save as favourite, cancel and use.
 */
public final class FavouratePromptBinding {
    private final LinearLayout rootView;
    public final TextView subjectWordsView;
    public final TextView otherWordsView;
    public final View animatedView;
    public final TextView favoriteButton;
    public final TextView cancelButton;
    public final TextView useButton;

    /**
     * No lookup is null-checked, so an id missing from the layout leaves its field null. The root
     * must be a LinearLayout or the cast throws.
     */
    private FavouratePromptBinding(View root) {
        rootView = (LinearLayout) root;
        subjectWordsView = root.findViewById(R.id.subject_words_view);
        otherWordsView = root.findViewById(R.id.other_words_view);
        animatedView = root.findViewById(R.id.animated_view);
        favoriteButton = root.findViewById(R.id.favorite_button);
        cancelButton = root.findViewById(R.id.cancel_button);
        useButton = root.findViewById(R.id.use_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent means the root's layout params from the XML are not applied.
     */
    public static FavouratePromptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FavouratePromptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.dialog_prompt_build_confirm, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FavouratePromptBinding bind(View root) {
        return new FavouratePromptBinding(root);
    }
}
