/*
 * Handles the album and camera choices of the photo-source dialog on ChristmasIntroActivity. Each
 * handler starts work through one of the activity's launchers, dismisses the dialog and tracks a
 * click event. The camera path depends on the activity's camera permission. If it is granted, the
 * camera screen opens; if a rationale should be shown, the user goes to permission settings;
 * otherwise the permission is requested.
 */
package com.example.aiart.ui.chris;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import analytics.AnalyticsTracker;

import permissions.PermissionHelper;

public final class ChristmasIntroPickListener implements ChristmasIntroPresenter.DialogClickListener {
    public final ChristmasIntroActivity activity;

    public ChristmasIntroPickListener(ChristmasIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumClick(Dialog dialog) {
        ChristmasIntroActivity christmasIntroActivity = this.activity;
        // The target is named by a string, so renaming that activity is not caught at compile
        // time; checkFace is passed as true.
        Intent intent = new Intent().setClassName(christmasIntroActivity, "com.example.aiart.ui.inspiration.generate.CustomSelectPicActivity");
        intent.putExtra("checkFace", true);
        christmasIntroActivity.pickImageLauncher.launch(intent, null);
        dialog.dismiss();
        AnalyticsTracker.INSTANCE.track("AIProfileChsSlfPgAlbumClk");
    }

    @Override
    public void onCameraClick(Dialog dialog) {
        ChristmasIntroActivity christmasIntroActivity = this.activity;
        if (PermissionHelper.check(christmasIntroActivity, christmasIntroActivity.cameraPermission) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent().setClassName(christmasIntroActivity, "com.example.aiart.ui.chris.AiCameraActivity");
            christmasIntroActivity.orderLauncher.launch(intent, null);
        } else if (christmasIntroActivity.shouldShowRequestPermissionRationale(christmasIntroActivity.cameraPermission)) {
            christmasIntroActivity.showPermissionSettings(christmasIntroActivity.cameraPermission);
        } else {
            christmasIntroActivity.permissionLauncher.launch(christmasIntroActivity.cameraPermission, null);
        }
        // Dismissed in all three branches, including when only a permission request was started.
        dialog.dismiss();
        AnalyticsTracker.INSTANCE.track("AIProfileChsSlfPgCameraClk");
    }
}
