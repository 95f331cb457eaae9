/*
 * Callback that, given true, sends the user to the system app-details settings screen for this app
 * through the held fragment, launched for a result with a request code picked from the permission
 * name, so the returning result carries that code.
 */
package ui;

import android.content.Intent;
import android.net.Uri;

import functions.BooleanCallback;

public class PermissionResultCallback implements BooleanCallback {
    public final BaseFragment fragment;
    public final String permission;

    public PermissionResultCallback(BaseFragment baseFragment, String str) {
        this.fragment = baseFragment;
        this.permission = str;
    }

    // On true, opens the app's details settings with a request code chosen by the permission.
    @Override
    public Object invoke(Object p0) {
        // The argument is unboxed, so null throws NullPointerException; false does nothing.
        if (((Boolean) p0).booleanValue()) {
            String str = this.permission;
            // A permission not listed keeps code 0; for example CAMERA gives 10000, and
            // READ_MEDIA_IMAGES shares 10001 with WRITE_EXTERNAL_STORAGE.
            int i = 0;
            if (str == "android.permission.WRITE_EXTERNAL_STORAGE" || str == "android.permission.READ_MEDIA_IMAGES") {
                i = 10001;
            } else if (str == "android.permission.READ_EXTERNAL_STORAGE") {
                i = 10003;
            } else if (str == "android.permission.CAMERA") {
                i = 10000;
            } else if (str == "android.permission.POST_NOTIFICATIONS") {
                i = 10002;
            }
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            String packageName = this.fragment.requireContext().getPackageName();
            // The package-scheme URI names this app, so settings opens its own details page.
            intent.setData(Uri.fromParts("package", packageName, (String) null));
            this.fragment.startActivityForResult(intent, i);
        }
        // Returns null in every case, launched or not.
        return null;
    }
}
