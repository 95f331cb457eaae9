/*
 * Binds the making page's views and exposes the progress bar and its marker under two names each.
 * bind finds the six required views by id, throws on the first missing one, and passes them to the
 * constructor, which also sets the alias fields. The inflate overloads inflate the layout and
 * delegate to bind. The constructor is public, so code can also build a binding from views it
 * found itself, and the aliases are still derived there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.example.aiart.comm.view.AITitleBar;

/**
 * View binding of activity_christmas_making_pic: the pack's making page with its progress bar and the marker riding on it (pbProgress and ivProgressLoc are the same two views under the names the progress animation uses).
 */
public final class ChristmasMakingPicActivityBinding {
    private final ConstraintLayout rootView;
    public final TextView descTv;
    public final AppCompatImageView lavProgressAnim;
    public final ImageView logoIv;
    public final ProgressBar pbGeneratingProgress;
    public final AITitleBar titleBarFl;
    public final TextView titleTv;
    public final ProgressBar pbProgress;
    public final AppCompatImageView ivProgressLoc;

    /**
     * pbProgress and ivProgressLoc take the same arguments as pbGeneratingProgress and
     * lavProgressAnim, so setting progress or position through either name changes the same view.
     * Unlike bind, this constructor checks no argument, so a direct caller can pass null.
     */
    public ChristmasMakingPicActivityBinding(ConstraintLayout rootView, TextView descTv, AppCompatImageView lavProgressAnim, ImageView logoIv, ProgressBar pbGeneratingProgress, AITitleBar titleBarFl, TextView titleTv) {
        this.rootView = rootView;
        this.descTv = descTv;
        this.lavProgressAnim = lavProgressAnim;
        this.logoIv = logoIv;
        this.pbGeneratingProgress = pbGeneratingProgress;
        this.titleBarFl = titleBarFl;
        this.titleTv = titleTv;
        this.pbProgress = pbGeneratingProgress;
        this.ivProgressLoc = lavProgressAnim;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no parent-derived layout params.
     */
    public static ChristmasMakingPicActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater and adds the root to parent only when asked; attachToParent
     * true with a null parent throws at addView.
     */
    public static ChristmasMakingPicActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_christmas_making_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order descTv, lavProgressAnim, logoIv, pbGeneratingProgress, titleBarFl,
     * titleTv. The first id not found ends the method with a NullPointerException whose message
     * carries that id's resource name.
     */
    public static ChristmasMakingPicActivityBinding bind(View root) {
        int id = 0;
        id = ViewIds.descTv;
        TextView descTv = root.findViewById(id);
        if (descTv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.lavProgressAnim;
        AppCompatImageView lavProgressAnim = root.findViewById(id);
        if (lavProgressAnim == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.logoIv;
        ImageView logoIv = root.findViewById(id);
        if (logoIv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.pbGeneratingProgress;
        ProgressBar pbGeneratingProgress = root.findViewById(id);
        if (pbGeneratingProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.titleBarFl;
        AITitleBar titleBarFl = root.findViewById(id);
        if (titleBarFl == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.titleTv;
        TextView titleTv = root.findViewById(id);
        if (titleTv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The root must be a ConstraintLayout, or the cast throws after every view has been found.
        return new ChristmasMakingPicActivityBinding((ConstraintLayout) root, descTv, lavProgressAnim, logoIv, pbGeneratingProgress, titleBarFl, titleTv);
    }
}
