/*
 * Binds the picture settings screen's layout: a UCropView holding the picture, the ratio list, the
 * imagination SeekBar and its text, and the close and start controls. Each view is found once in
 * the constructor. No lookup is checked, so a missing view leaves its field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.yalantis.ucrop.view.UCropView;

/**
 * View binding of activity_picture_setting: the crop view, the ratios, the imagination slider and the start button.
 */
public final class ActivityPictureSettingBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView tvName;
    public final UCropView ivPicture;
    public final RecyclerView ratioRy;
    public final TextView tvImaginationDesc;
    public final SeekBar seekbar;
    public final TextView tvStartMakePictures;

    /**
     * The cast requires the layout root to be a LinearLayout.
     */
    private ActivityPictureSettingBinding(View root) {
        rootView = (LinearLayout) root;
        ivClose = root.findViewById(ViewIds.iv_close);
        tvName = root.findViewById(ViewIds.tvName);
        ivPicture = root.findViewById(ViewIds.iv_picture);
        ratioRy = root.findViewById(ViewIds.ratioRy);
        tvImaginationDesc = root.findViewById(ViewIds.tv_imaginationDesc);
        seekbar = root.findViewById(ViewIds.seekbar);
        tvStartMakePictures = root.findViewById(ViewIds.tv_startMakePictures);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPictureSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated without attaching, so the layout root is wrapped, not parent. When attachToParent
     * is true the root is added to parent, which must then be non-null.
     */
    public static ActivityPictureSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_picture_setting, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActivityPictureSettingBinding(root);
    }

}
