/*
 * Observer that shows the owning fragment's loading dialog on every change, whatever the String
 * value.
 */
package ui;

import androidx.lifecycle.Observer;

public class PermissionStringObserver implements Observer {
    public final BaseFragment owner;

    public PermissionStringObserver(BaseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        String p0 = (String) obj;
        this.owner.showLoadingDialog();
    }
}
