package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.example.aiart.Layout;

/**
 * View binding of activity_splash: the splash layout has no views that the code looks up.
 */
public final class SplashBinding {

    private final FrameLayout rootView;

    private SplashBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params from activity_splash are dropped. The root must
        // be a FrameLayout.
        View root = inflater.inflate(Layout.activity_splash, null, false);
        return new SplashBinding((FrameLayout) root);
    }
}
