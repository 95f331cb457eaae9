/*
 * Binds the custom photo picker's layout by finding its six views directly in the constructor. No
 * lookup is checked, so a view absent from the layout leaves its field null, and the problem shows
 * only when that field is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.R;

/**
 * View binding of activity_custom_select_pic, the custom photo picker: close button, folder title
 * and arrow, the photo grid and the folder list.
 */
public final class ActivityCustomSelectPicBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final LinearLayout llFolder;
    public final TextView tvFolderName;
    public final ImageView arrowIv;
    public final RecyclerView photoRv;
    public final RecyclerView folderRv;

    /**
     * root must be a LinearLayout; the cast throws otherwise.
     */
    private ActivityCustomSelectPicBinding(View root) {
        rootView = (LinearLayout) root;
        ivClose = root.findViewById(R.id.iv_close);
        llFolder = root.findViewById(R.id.ll_folder);
        tvFolderName = root.findViewById(R.id.tv_folder_name);
        arrowIv = root.findViewById(R.id.arrow_iv);
        photoRv = root.findViewById(R.id.photo_rv);
        folderRv = root.findViewById(R.id.folder_rv);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomSelectPicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the layout root is the view that gets wrapped.
     * attachToParent true needs a non-null parent.
     */
    public static ActivityCustomSelectPicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_custom_select_pic, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActivityCustomSelectPicBinding(root);
    }
}
