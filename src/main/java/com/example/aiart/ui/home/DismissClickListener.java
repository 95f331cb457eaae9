/*
 * Dialog button listener whose shared instance dismisses the dialog on any click, whichever button
 * was pressed.
 */
package com.example.aiart.ui.home;

import android.content.DialogInterface;

/**
 * 关闭对话框点击监听器：实现OnClickListener接口
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
