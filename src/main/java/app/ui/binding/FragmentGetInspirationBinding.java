/*
 * Inflates fragment_get_inspiration, optionally attaches it to a parent, then looks up five
 * required children in a fixed order and builds the binding from them. It throws a
 * NullPointerException naming the first absent child. Two field pairs alias one view each, so a
 * change made through either name affects the same TextView or TextSwitcher.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class FragmentGetInspirationBinding {
    public final ConstraintLayout rootView;
    public final TextureView svBgVideo;
    public final AppCompatTextView randomInspirationsTv;
    public final AppCompatTextView titleTv;
    public final TextSwitcher randomInspirationsSwitcher;
    /** The same views under the names the inspiration page reads. */
    public final AppCompatTextView tvRandomInspirations;
    public final TextSwitcher vRandomInspirationsBg;
    public final AppCompatTextView tvTitle;

    /**
     * Each alias pair is set from one parameter. So tvRandomInspirations is always
     * randomInspirationsTv, vRandomInspirationsBg is always randomInspirationsSwitcher, and
     * tvTitle is always titleTv.
     */
    public FragmentGetInspirationBinding(ConstraintLayout rootView_,
                                 TextureView svBgVideo_,
                                 AppCompatTextView questionTv_,
                                 AppCompatTextView randomInspirationsTv_,
                                 AppCompatTextView titleTv_,
                                 TextSwitcher randomInspirationsTextSwitcher)
    {
        this.rootView = rootView_;
        this.svBgVideo = svBgVideo_;
        this.randomInspirationsTv = randomInspirationsTv_;
        this.titleTv = titleTv_;
        this.randomInspirationsSwitcher = randomInspirationsTextSwitcher;
        this.tvRandomInspirations = randomInspirationsTv_;
        this.vRandomInspirationsBg = randomInspirationsTextSwitcher;
        this.tvTitle = titleTv_;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentGetInspirationBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent,
                                                       boolean attachToParent)
    {
        // Inflating against parent with attach false gives the root LayoutParams from parent and
        // leaves attaching to the next line.
        View root = inflater.inflate(Layout.fragment_get_inspiration, parent, false);
        // parent must be non-null when attachToParent is true. Attaching comes before the lookups,
        // so a missing child throws with the root already in parent.
        if (attachToParent) parent.addView(root);

        // id is reassigned before each lookup so that at the throw it holds the first missing id.
        // If tv_title is absent, three lookups pass and id equals ViewIds.tv_title.
        int id = ViewIds.sv_bg_video;
        TextureView bgVideo = (TextureView) ViewBindings.findChildViewById(root, id);
        if (bgVideo != null) {
            id = ViewIds.tv_question;
            AppCompatTextView question = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (question != null) {
                id = ViewIds.tv_random_inspirations;
                AppCompatTextView randomTitle = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                if (randomTitle != null) {
                    id = ViewIds.tv_title;
                    AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                    if (title != null) {
                        id = ViewIds.v_random_inspirations_bg;
                        TextSwitcher randomSwitcher = (TextSwitcher) ViewBindings.findChildViewById(root, id);
                        if (randomSwitcher != null) {
                            // The root is cast to ConstraintLayout only once all five lookups
                            // succeed.
                            return new FragmentGetInspirationBinding((ConstraintLayout) root, bgVideo, question,
                                    randomTitle, title, randomSwitcher);
                        }
                    }
                }
            }
        }

        String missing = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
