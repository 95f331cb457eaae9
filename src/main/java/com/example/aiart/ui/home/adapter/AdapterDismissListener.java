/*
 * Dialog click listener whose single shared instance dismisses the dialog, whichever button
 * triggered it.
 */
package com.example.aiart.ui.home.adapter;

import android.content.DialogInterface;

/**
 * 适配器关闭监听器：实现OnClickListener接口
 */
public final class AdapterDismissListener implements DialogInterface.OnClickListener {
    public static final AdapterDismissListener instance = new AdapterDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
