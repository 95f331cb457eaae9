/*
 * Holds the views of the dialog_sub_sale layout: background, description, original and sale price,
 * the hours, minutes and seconds of a countdown with its group, the buy, terms and privacy texts
 * and the close button. Every view is looked up once by id in the private constructor, and inflate
 * is the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of dialog_sub_sale, the limited-time offer dialog.
 */
public final class DialogSubSaleBinding {

    private final FrameLayout rootView;
    public final ImageView ivBg;
    public final TextView tvDesc;
    public final TextView tvOriginalPrice;
    public final TextView tvSalePrice;
    /**
     * Kept as a plain View, so the whole countdown can be shown or hidden through this one field.
     */
    public final View countDownGroup;
    public final TextView tvHours;
    public final TextView tvMinute;
    public final TextView tvSecond;
    public final TextView tvLastChance;
    public final TextView tvBuy;
    public final TextView tvTerms;
    public final TextView tvPrivacy;
    public final ImageView ivClose;

    /**
     * A lookup for an id the layout lacks leaves that field null.
     */
    private DialogSubSaleBinding(FrameLayout rootView) {
        this.rootView = rootView;
        ivBg = rootView.findViewById(ViewIds.iv_bg);
        tvDesc = rootView.findViewById(ViewIds.tv_desc);
        tvOriginalPrice = rootView.findViewById(ViewIds.tv_originalPrice);
        tvSalePrice = rootView.findViewById(ViewIds.tv_salePrice);
        countDownGroup = rootView.findViewById(ViewIds.countDownGroup);
        tvHours = rootView.findViewById(ViewIds.tv_hours);
        tvMinute = rootView.findViewById(ViewIds.tv_minute);
        tvSecond = rootView.findViewById(ViewIds.tv_second);
        tvLastChance = rootView.findViewById(ViewIds.tv_lastChance);
        tvBuy = rootView.findViewById(ViewIds.tv_buy);
        tvTerms = rootView.findViewById(ViewIds.tvTerms);
        tvPrivacy = rootView.findViewById(ViewIds.tvPrivacy);
        ivClose = rootView.findViewById(ViewIds.iv_close);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogSubSaleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent supplies only layout params; attachToParent then needs
        // a non-null parent, and the layout's root must be a FrameLayout for the cast.
        View root = inflater.inflate(Layout.dialog_sub_sale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogSubSaleBinding((FrameLayout) root);
    }
}
