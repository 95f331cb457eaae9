/*
 * Looks up, in one constructor, the ids of both layouts it serves, so whichever layout is passed
 * fills its own fields. inflate covers the photo picker by inflating activity_select_photosl
 * without attaching it. bind takes a root that is already inflated, such as the delete dialog's.
 * Nothing is checked, so an id absent from the passed layout gives null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

import eightbitlab.com.blurview.BlurView;

/**
 * One binding class for two layouts: activity_select_photosl (inflate: back, the album types, the
 * photo grid and the no-data view) and dialog_delete_history (bind: blur, cancel and yes). Views of
 * the other layout stay null.
 */
public final class DeleteHistoryDialogBinding {
    /**
     * Kept as a plain View, with no cast, so the roots of both layouts fit whatever their class.
     */
    private final View rootView;
    public final ImageView ivBack;
    public final RecyclerView selectPhotosTypesRecyclerview;
    public final RecyclerView selectPhotosRecyclerview;
    public final LinearLayout llNoData;
    public final BlurView ivBlur;
    public final TextView tvCancel;
    public final TextView tvYes;

    private DeleteHistoryDialogBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(ViewIds.iv_back);
        selectPhotosTypesRecyclerview = root.findViewById(ViewIds.select_photos_types_recyclerview);
        selectPhotosRecyclerview = root.findViewById(ViewIds.select_photos_recyclerview);
        llNoData = root.findViewById(ViewIds.ll_no_data);
        ivBlur = root.findViewById(ViewIds.iv_blur);
        tvCancel = root.findViewById(ViewIds.tv_cancel);
        tvYes = root.findViewById(ViewIds.tv_yes);
    }

    public View getRoot() {
        return rootView;
    }

    public static DeleteHistoryDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater creates no layout params for the root, and the caller's
        // container supplies them.
        return bind(inflater.inflate(Layout.activity_select_photosl, null, false));
    }

    public static DeleteHistoryDialogBinding bind(View root) {
        return new DeleteHistoryDialogBinding(root);
    }
}
