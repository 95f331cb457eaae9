/*
 * Binds the style section layout by checking that each required child view exists, keeping the
 * more text and the style list for callers. bind looks the children up one by one and fails with
 * an exception naming the first id it cannot find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.ViewIds;

public final class StyleSectionBinding {

    public final TextView moreTextView;

    public final RecyclerView styleList;

    public StyleSectionBinding(ConstraintLayout root, TextView moreText, ImageView newStyleTag, TextView optionText, RecyclerView styleList, ConstraintLayout styleTitleLayout, TextView styleTitleText) {
        this.moreTextView = moreText;
        this.styleList = styleList;
    }

    /**
     * Each lookup runs only after the previous one succeeded, so one missing child stops the
     * chain. The passed view becomes the root and must be a ConstraintLayout, or the cast throws
     * ClassCastException.
     */
    public static StyleSectionBinding bind(View view) {
        // id is overwritten before each lookup, so when a lookup fails it still holds that view's
        // id. For example, if optionTv is absent, the message below names optionTv's resource.
        int id = ViewIds.moreTv;
        TextView moreText = (TextView) ViewBindings.findChildViewById(view, id);
        if (moreText != null) {
            id = ViewIds.newStyleTag;
            ImageView newStyleTag = (ImageView) ViewBindings.findChildViewById(view, id);
            if (newStyleTag != null) {
                id = ViewIds.optionTv;
                TextView optionText = (TextView) ViewBindings.findChildViewById(view, id);
                if (optionText != null) {
                    id = ViewIds.styleRv;
                    RecyclerView styleList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (styleList != null) {
                        id = ViewIds.styleTitleLl;
                        ConstraintLayout styleTitleLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (styleTitleLayout != null) {
                            id = ViewIds.styleTitleTv;
                            TextView styleTitleText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (styleTitleText != null) {
                                return new StyleSectionBinding((ConstraintLayout) view, moreText, newStyleTag, optionText, styleList, styleTitleLayout, styleTitleText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the held id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
