/*
 * Dialog button listener that dismisses the dialog on click; two shared instances exist, one with
 * type 0 and one with type 1.
 */
package com.example.aiart.ui.home;

import android.content.DialogInterface;

/**
 * 对话框关闭监听器：实现OnClickListener接口
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener textDismisser = new DialogDismissListener(0);
    public static final DialogDismissListener fragmentDismisser = new DialogDismissListener(1);

    public final int type;

    public DialogDismissListener(int dismissType) {
        this.type = dismissType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The type 0 branch and the branch for every other type both dismiss the dialog, so the
        // type does not change the result.
        switch (type) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
