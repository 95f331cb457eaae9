package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.assetpacks.r0_2;

/**
 * One class serves two layouts; variant tells which constructor filled the fields.
 */
public final class ActivityMainBinding {

    // 0 for the main activity layout, 1 for the second layout sharing this class.
    public final int variant;
    public final ConstraintLayout rootView;
    public final ImageView newStyleTag;
    public final Object fragmentContainer;
    public final Object contentContainer;
    public final Object navView;


    /**
     * Variant 1: the three Object fields hold an image, a list and a text view.
     */
    public ActivityMainBinding(
            ConstraintLayout rootView,
            ImageView iconView,
            ImageView imageView,
            RecyclerView recyclerView,
            TextView textView
)  {
        this.variant = 1;
        this.rootView = rootView;
        this.newStyleTag = iconView;
        this.fragmentContainer = imageView;
        this.contentContainer = recyclerView;
        this.navView = textView;

    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller must attach the root itself.
        View root = inflater.inflate(Layout.activity_main, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) root;

        // id always holds the last looked-up id, so the error names the first view that is
        // missing.
        int id = ViewIds.content_container;
        ConstraintLayout contentContainer = (ConstraintLayout) r0_2.i(root, id);
        if (contentContainer != null) {
            id = ViewIds.nav_view;
            BottomNavigationView navView = (BottomNavigationView) r0_2.i(root, id);
            if (navView != null) {
                id = ViewIds.newStyleTag;
                ImageView newStyleTag = (ImageView) r0_2.i(root, id);
                if (newStyleTag != null) {
                    // The root layout is passed twice, as both root and fragment container.
                    return new ActivityMainBinding(
                            rootLayout,
                            rootLayout,
                            contentContainer,
                            navView,
                            newStyleTag);
                }
            }
        }

        // Reached only when a required view is missing; NullPointerException matches what
        // generated view bindings throw.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Variant 0: the fields hold the main layout's views.
     */
    public ActivityMainBinding(
            ConstraintLayout rootView,
            ConstraintLayout fragmentContainer,
            ConstraintLayout contentContainer,
            BottomNavigationView navView,
            ImageView newStyleTag
) {
        this.variant = 0;
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.contentContainer = contentContainer;
        this.navView = navView;
        this.newStyleTag = newStyleTag;
        }
}
