package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import eightbitlab.com.blurview.BlurView;

/**
 * View binding of dialog_delete_history: the blurred backdrop and the confirm and cancel buttons.
 */
public final class DeleteHistoryDialogBinding {
    private final FrameLayout rootView;
    public final BlurView ivBlur;
    public final TextView tvCancel;
    public final TextView tvYes;

    private DeleteHistoryDialogBinding(View root) {
        rootView = (FrameLayout) root;
        ivBlur = root.findViewById(ViewIds.iv_blur);
        tvCancel = root.findViewById(ViewIds.tv_cancel);
        tvYes = root.findViewById(ViewIds.tv_yes);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DeleteHistoryDialogBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(Layout.dialog_delete_history, (ViewGroup) null, false));
    }

    public static DeleteHistoryDialogBinding bind(View root) {
        return new DeleteHistoryDialogBinding(root);
    }
}
