/*
 * Builds bindings for two layouts through two inflate overloads. The one-argument overload
 * inflates activity_main without a parent and needs three children. The three-argument overload
 * inflates fragment_ai_tools against a parent and needs four. In both, lookups run in a fixed
 * order and stop at the first absent child, whose id is still in the local and becomes the
 * resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.viewbinding.ViewBindings;

/**
 * One class serves two layouts; variant tells which constructor filled the fields. Variant 0 is
 * activity_main (container, navView, newStyleTag), variant 1 is fragment_ai_tools
 * (fragmentContainer = the tools list, contentContainer = the sub button, newStyleTagView = the
 * Discord icon, navTitle = the title). The other variant's fields are null.
 */
public final class ActivityMainBinding {

    // 0 for the main activity layout, 1 for the second layout sharing this class.
    public final int variant;
    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final BottomNavigationView navView;
    public final ImageView newStyleTag;
    public final RecyclerView fragmentContainer;
    public final ImageView contentContainer;
    public final ImageView newStyleTagView;
    public final TextView navTitle;


    /**
     * Variant 1: the AI tools tab.
     */
    public ActivityMainBinding(
            ConstraintLayout rootView,
            ImageView iconView,
            ImageView imageView,
            RecyclerView recyclerView,
            TextView textView
)  {
        // Every final field must be assigned once in each constructor, so the four variant 0
        // fields are set to null explicitly.
        this.variant = 1;
        this.rootView = rootView;
        this.newStyleTagView = iconView;
        this.contentContainer = imageView;
        this.fragmentContainer = recyclerView;
        this.navTitle = textView;
        this.container = null;
        this.navView = null;
        this.newStyleTag = null;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root element's layout_ attributes are not turned into
        // LayoutParams.
        View root = inflater.inflate(Layout.activity_main, null, false);
        // The cast runs before any lookup, so a root of another type fails here with
        // ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) root;

        // id is reassigned before each lookup, so on failure it names the first missing child. If
        // nav_view is absent, content_container has already been found and id equals
        // ViewIds.nav_view at the throw.
        int id = ViewIds.content_container;
        ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (contentContainer != null) {
            id = ViewIds.nav_view;
            BottomNavigationView navView = (BottomNavigationView) ViewBindings.findChildViewById(root, id);
            if (navView != null) {
                id = ViewIds.newStyleTag;
                ImageView newStyleTag = (ImageView) ViewBindings.findChildViewById(root, id);
                if (newStyleTag != null) {
                    // The root goes in both of the first two positions, and the variant 0
                    // constructor stores content_container, the third argument, as container.
                    return new ActivityMainBinding(
                            rootLayout,
                            rootLayout,
                            contentContainer,
                            navView,
                            newStyleTag);
                }
            }
        }

        // getResourceName gives the full package:type/entry name of the id, which is appended
        // after the fixed prefix.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The AI tools tab's layout, variant 1.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets parent produce the root's LayoutParams,
        // and attaching is done separately below.
        View root = inflater.inflate(Layout.fragment_ai_tools, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The root is attached before the
            // lookups, so a missing child throws with the root already inside parent.
            parent.addView(root);
        }
        int id = ViewIds.iv_discord;
        ImageView discord = (ImageView) ViewBindings.findChildViewById(root, id);
        if (discord != null) {
            id = ViewIds.iv_sub;
            ImageView sub = (ImageView) ViewBindings.findChildViewById(root, id);
            if (sub != null) {
                id = ViewIds.recyclerView;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, id);
                if (list != null) {
                    id = ViewIds.tv_title;
                    TextView title = (TextView) ViewBindings.findChildViewById(root, id);
                    if (title != null) {
                        // The root is cast only after all four lookups succeed.
                        return new ActivityMainBinding((ConstraintLayout) root, discord, sub, list, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public ActivityMainBinding(
            ConstraintLayout rootView,
            ConstraintLayout fragmentContainer,
            ConstraintLayout contentContainer,
            BottomNavigationView navView,
            ImageView newStyleTag
) {
        // Sets the four variant 1 fields to null, for the same reason the other constructor nulls
        // the variant 0 fields.
        this.variant = 0;
        this.rootView = rootView;
        this.container = contentContainer;
        this.navView = navView;
        this.newStyleTag = newStyleTag;
        this.fragmentContainer = null;
        this.contentContainer = null;
        this.newStyleTagView = null;
        this.navTitle = null;
        }
}
