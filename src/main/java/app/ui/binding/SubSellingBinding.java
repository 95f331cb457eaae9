/*
 * Takes an already inflated LinearLayout instead of inflating one, and resolves the four
 * selling-line TextViews from it once, in the constructor. The fields then keep those view objects
 * for the binding's lifetime.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.aiart.ViewIds;

/**
 * The paywall's selling points block (groupHitNew): four lines from the page media.
 */
public final class SubSellingBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView sellingFirst;
    @NonNull
    public final TextView sellingSecond;
    @NonNull
    public final TextView sellingThird;
    @NonNull
    public final TextView sellingFourth;

    public SubSellingBinding(@NonNull LinearLayout root) {
        this.root = root;
        sellingFirst = root.findViewById(ViewIds.tv_sellingFirst);
        sellingSecond = root.findViewById(ViewIds.tv_sellingSecond);
        sellingThird = root.findViewById(ViewIds.tv_sellingThird);
        sellingFourth = root.findViewById(ViewIds.tv_sellingFourth);
    }
}
