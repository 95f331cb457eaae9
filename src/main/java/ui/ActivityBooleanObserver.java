/*
 * Observer that dismisses the held activity's loading dialog on every change, whatever the Boolean
 * value; a non-null, non-Boolean value throws ClassCastException at the cast.
 */
package ui;

import androidx.lifecycle.Observer;

import com.ai.lib.base.BaseActivity;

public class ActivityBooleanObserver implements Observer {
    public final BaseActivity activity;

    public ActivityBooleanObserver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean p0 = (Boolean) obj;
        this.activity.dismissLoadingDialog();
    }
}
