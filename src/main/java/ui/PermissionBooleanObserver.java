/*
 * Observer that dismisses the owning fragment's loading dialog on every change, whatever the
 * Boolean value.
 */
package ui;

import androidx.lifecycle.Observer;

public class PermissionBooleanObserver implements Observer {
    public final BaseFragment owner;

    public PermissionBooleanObserver(BaseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean p0 = (Boolean) obj;
        this.owner.dismissLoadingDialog();
    }
}
