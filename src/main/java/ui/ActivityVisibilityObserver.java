/*
 * Observer that hands each Boolean change to the held activity's setNoNetViewVisible, so the
 * no-network view follows the observed value.
 */
package ui;

import androidx.lifecycle.Observer;

import com.ai.lib.base.BaseActivity;

public class ActivityVisibilityObserver implements Observer {
    public final BaseActivity activity;

    public ActivityVisibilityObserver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean p0 = (Boolean) obj;
        this.activity.setNoNetViewVisible(p0);
    }
}
