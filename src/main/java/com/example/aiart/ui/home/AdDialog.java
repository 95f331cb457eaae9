package com.example.aiart.ui.home;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog.
 */
public final class AdDialog implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one shared instance serves every dialog button that only closes.
     */
    public static final AdDialog INSTANCE = new AdDialog();

    private AdDialog() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
