// Stand-in for the R8 lambda class t_2 (not Room): the welcome page's delayed rating prompt (kind 1, Guide3Fragment).
package androidx.room;

import androidx.fragment.app.FragmentActivity;

import com.ai.lib.utils.ReviewCompleteListener;
import com.example.aiart.ui.guide.Guide3Fragment;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class t_2 implements Runnable {
    private final Object target;
    private final int kind;

    public t_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Asks Google Play for the in-app review; nothing happens once the page has left its activity. */
    @Override
    public void run() {
        FragmentActivity activity = ((Guide3Fragment) target).getActivity();
        if (activity == null) {
            return;
        }
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(manager, activity));
    }
}
