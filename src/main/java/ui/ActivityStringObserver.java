/*
 * Observer that shows the held activity's loading dialog on every change; the value only has to
 * pass the String cast, and its content plays no part.
 */
package ui;

import androidx.lifecycle.Observer;

import com.ai.lib.base.BaseActivity;

public class ActivityStringObserver implements Observer {
    public final BaseActivity activity;

    public ActivityStringObserver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onChanged(Object obj) {
        String p0 = (String) obj;
        this.activity.showLoadingDialog();
    }
}
